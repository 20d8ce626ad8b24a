/*
 * Runs on the handler's thread and turns download-related message codes into UpdateDialog calls,
 * including the codes DownloadThread posts. MSG_UPDATE_FOUND is the only message whose data is
 * read. Its Bundle is copied into a single UpdateInfo that is reused for every such message.
 */
package com.peldavik.c;

import android.os.Handler;
import android.os.Message;

import com.peldavik.entity.UpdateInfo;

public final class DownloadHandler extends Handler {
	private UpdateDialog listener;
	public static final int MSG_UPDATE_FOUND = 1;
	public static final int MSG_START = 2;
	public static final int MSG_PROGRESS = 3;
	public static final int MSG_ERROR = 4;
	public static final int MSG_COMPLETE = 5;
	public static final int MSG_CANCEL = 6;
	public static final String TRUE_FLAG = "1";
	private UpdateInfo updateInfo;

	public DownloadHandler(UpdateDialog listener) {
		this.listener = listener;
		updateInfo = new UpdateInfo();
	}

	private void readUpdateInfo(Message msg) {
		// versionCode must be a decimal string. A missing or non-numeric value throws
		// NumberFormatException out of handleMessage.
		updateInfo.setVersionCode(Integer.parseInt(msg.getData().getString("versionCode")));
		updateInfo.setVersionUrl(msg.getData().getString("versionUrl"));
		String mustString = msg.getData().getString("isMust");
		// Only the exact string "1" marks the update as required. Null or any other value means it
		// is optional.
		updateInfo.setMust(TRUE_FLAG.equals(mustString));
		updateInfo.setUpdateTime(msg.getData().getString("updateTime"));
		updateInfo.setVersionName(msg.getData().getString("versionName"));
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes not listed below are ignored.
		switch (msg.what) {
		case MSG_UPDATE_FOUND:
			readUpdateInfo(msg);
			listener.onUpdateFound(updateInfo);
			break;

		case MSG_START:
			listener.onDownloadStart();
			break;

		case MSG_PROGRESS:
			listener.onProgress();
			break;

		case MSG_COMPLETE:
			listener.onComplete();
			break;

		case MSG_ERROR:
			listener.onError();
			break;

		case MSG_CANCEL:
			listener.onCancelled();
			break;
		}
	}
}
