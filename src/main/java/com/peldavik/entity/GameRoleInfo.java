/*
 * Plain holder for a game role's server, identity, level, VIP level, balance, party and creation
 * time, all kept as strings. Connect's putRole copies every field but the creation time into role
 * and order requests. No value is checked or converted, so whatever the game sets, null included,
 * is passed on as is.
 */
package com.peldavik.entity;

/**
 * 游戏角色信息
 */
public class GameRoleInfo {
	private String ServerID;
	private String ServerName;
	private String GameRoleID;
	private String GameRoleName;
	private String GameUserLevel;
	private String VipLevel;
	private String GameBalance;
	private String PartyName;
	/**
	 * Not among the fields putRole sends; Connect asks the server for a role's creation time
	 * through its separate role_time request.
	 */
	private String RoleCreateTime;

	public String getServerID() {
		return ServerID;
	}

	public void setServerID(String serverID) {
		this.ServerID = serverID;
	}

	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String serverName) {
		this.ServerName = serverName;
	}

	public String getGameRoleID() {
		return GameRoleID;
	}

	public void setGameRoleID(String gameRoleID) {
		this.GameRoleID = gameRoleID;
	}

	public String getGameRoleName() {
		return GameRoleName;
	}

	public void setGameRoleName(String gameRoleName) {
		this.GameRoleName = gameRoleName;
	}

	/**
	 * The role's level; set with setGameUserLevel.
	 */
	public String getGameRoleLevel() {
		return GameUserLevel;
	}

	public void setGameUserLevel(String gameUserLevel) {
		this.GameUserLevel = gameUserLevel;
	}

	public String getVipLevel() {
		return VipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.VipLevel = vipLevel;
	}

	public String getGameBalance() {
		return GameBalance;
	}

	public void setGameBalance(String gameBalance) {
		this.GameBalance = gameBalance;
	}

	public String getPartyName() {
		return PartyName;
	}

	public void setPartyName(String partyName) {
		this.PartyName = partyName;
	}

	public String getRoleCreateTime() {
		return RoleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.RoleCreateTime = roleCreateTime;
	}
}
