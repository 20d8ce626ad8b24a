package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's account: each setter is kept in TalkingDataGA.log.
 */
public class TDGAAccount {

	public enum Gender {
		UNKNOWN, MALE, FEMALE
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.log.add("setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String name) {
		TalkingDataGA.log.add("setAccountName " + accountId + " " + name);
	}

	public void setGameServer(String server) {
		TalkingDataGA.log.add("setGameServer " + accountId + " " + server);
	}

	public void setLevel(int level) {
		TalkingDataGA.log.add("setLevel " + accountId + " " + level);
	}

	public void setAge(int age) {
		TalkingDataGA.log.add("setAge " + accountId + " " + age);
	}

	public void setGender(Gender gender) {
		TalkingDataGA.log.add("setGender " + accountId + " " + gender);
	}
}
