/*
 * Holds the logged-in user's id, name and token; Connect.login replaces each with the server's
 * value when its answer carries one.
 */
package com.peldavik.entity;

/**
 * 用户信息
 */
public class UserInfo {
	private String UID;
	private String UserName;
	private String Token;

	public String getUID() {
		return UID;
	}

	public void setUID(String uid) {
		this.UID = uid;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		this.Token = token;
	}
}
