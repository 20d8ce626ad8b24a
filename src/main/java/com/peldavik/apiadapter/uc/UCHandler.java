/*
 * Receives create-time results as Handler messages and hands them to the UserAdapter given at
 * construction, so they run on the thread of this handler's Looper.
 */
package com.peldavik.apiadapter.uc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * UC SDK 用户相关接口回调处理<br>
 *
 */
public class UCHandler extends Handler {
	public static final int MSG_GET_CREATE_TIME_FAILED = 0;
	public static final int MSG_GET_CREATE_TIME_SUCCESS = 1;
	private UserAdapter userAdapter = null;
	public UCHandler(UserAdapter userAdapter) {
		this.userAdapter = userAdapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_GET_CREATE_TIME_SUCCESS:
			// A success message must carry the time under the "createTime" key of its data Bundle.
			Bundle data = msg.getData();
			String createTime = data.getString("createTime");
			userAdapter.getCreateTimeSuccess(createTime);
			break;
		case MSG_GET_CREATE_TIME_FAILED:
			userAdapter.getCreateTimeFailed();
			break;
		default:
			break;
		}
	}
}
