/*
 * Forwards Activity and Application lifecycle events for this channel; most methods only log,
 * while onDestroy also removes the SDK float button. onApplicationInit sets the shared log tag
 * that the other adapters copy.
 */
package com.peldavik.apiadapter.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;

import com.peldavik.apiadapter.IActivityAdapter;
import com.peldavik.utility.AppConfig;

/**
 * UC SDK 相关Activity生命周期接口处理<br>
 *
 */
public class ActivityAdapter implements IActivityAdapter {

	/**
	 * Empty until onApplicationInit runs; PayAdapter, ExtendAdapter and SdkAdapter copy it when
	 * they are created, so they log with whatever value it held at that moment.
	 */
	public static String TAG = "";

	private static class AdapterHolder {
		static ActivityAdapter INSTANCE = new ActivityAdapter();

		private AdapterHolder() {
		}
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	public ActivityAdapter() {
		super();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
	}

	@Override
	public void onApplicationInit(Context context) {
		// For a configured channel name "demo" the tag becomes "channel.demo".
		TAG = "channel."
				+ AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.d(TAG, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
		// Removes the float button that SdkAdapter's InitCallback creates after a successful init.
		UCGameSdk.defaultSdk().destoryFloatButton(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	@Override
	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}
}
