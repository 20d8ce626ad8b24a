/*
 * Extension hook for this channel that only logs: callFunction returns an empty string and
 * isFunctionSupported returns false, for every function code.
 */
package com.peldavik.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import com.peldavik.apiadapter.IExtendAdapter;

/**
 * UC SDK 扩展接口接口处理<br>
 *
 */
public class ExtendAdapter implements IExtendAdapter {

	private static class AdapterHolder {
		static ExtendAdapter INSTANCE = new ExtendAdapter();

		private AdapterHolder() {
		}
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	/**
	 * Copied from ActivityAdapter.TAG when the instance is built, so later changes to that field
	 * are not seen here.
	 */
	private String TAG = ActivityAdapter.TAG;

	public ExtendAdapter() {
		super();
	}

	@Override
	public String callFunction(Activity activity, int functionId) {
		Log.d(TAG, "callFunction");

		return "";
	}

	@Override
	public boolean isFunctionSupported(int functionId) {
		Log.d(TAG, "isSupportedFunc");

		return false;
	}
}
