package com.peldavik.apiadapter.uc;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.UCCallbackListener;

class SdkAdapter$3 implements UCCallbackListener<String> {
	private final Activity activity;
	final SdkAdapter adapter;

	SdkAdapter$3(final SdkAdapter  p_adapter,
			final Activity p_activity) {
		super();
		this.adapter = p_adapter;
		this.activity = p_activity;
	}

	@Override
	public void callback(int code, String msg) {
		// -702 is taken as exit confirmed; the float button is removed before the exit listeners
		// are told.
		if (-702 == code) {
			UCGameSdk.defaultSdk().destoryFloatButton(activity);
			adapter.exitSuccessed();
		}
	}

}
