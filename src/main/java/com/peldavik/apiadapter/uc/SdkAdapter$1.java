package com.peldavik.apiadapter.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.UCCallbackListener;

class SdkAdapter$1 implements UCCallbackListener<String> {
	private final Activity activity;
	final SdkAdapter adapter;

	SdkAdapter$1(final SdkAdapter  p_adapter,
			final Activity p_activity) {
		super();
		this.adapter = p_adapter;
		this.activity = p_activity;
	}

	@Override
	public void callback(int statuscode, String data) {
		switch (statuscode) {
		case 0: // 初始化成功
			// Listeners are told of success before the float button is created, so a failure
			// creating the button is ignored and does not reach them.
			adapter.initSuccessed();
			try {
				UCGameSdk.defaultSdk().createFloatButton(activity);
			} catch (Exception e) {

			}

			break;
		case -100: // 初始化失败
			// No detail from UC is passed on; listeners receive an empty message.
			adapter.initFailed("");
			break;
		// All other status codes are ignored.
		default:
			break;
		}		
	}

}
