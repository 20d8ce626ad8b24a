/*
 * Describes a newer app version offered by the server; UpdateDialog reads every field to build its
 * prompt and the APK file name.
 */
package com.peldavik.entity;

/**
 * 版本更新信息
 */
public class UpdateInfo {
	/**
	 * Becomes part of the saved APK's file name.
	 */
	private int versionCode;
	private String versionName;
	private String versionUrl;
	/**
	 * When true the user can only update or quit.
	 */
	private boolean must;
	private String updateTime;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public boolean isMust() {
		return must;
	}

	public void setMust(boolean must) {
		this.must = must;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
