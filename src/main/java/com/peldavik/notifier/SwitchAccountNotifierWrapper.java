/*
 * Decorates a SwitchAccountNotifier by logging each result at debug level and forwarding it
 * unchanged to the wrapped notifier when one is set. Unlike the login wrapper it calls no plugins,
 * so an account switch does not trigger AFTER_LOGIN.
 */
package com.peldavik.notifier;

import android.util.Log;

import com.peldavik.entity.UserInfo;

public final class SwitchAccountNotifierWrapper implements SwitchAccountNotifier {

	private static final String logTag = "BaseLib.BSAN";

	private SwitchAccountNotifier delegate = null;

	public SwitchAccountNotifierWrapper(SwitchAccountNotifier delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onSuccess(UserInfo session) {
		Log.d(logTag, "=>BSAN onSuccess");

		if (delegate != null) {
			delegate.onSuccess(session);
		}
		
	}

	@Override
	public final void onCancel() {
		Log.d(logTag, "=>BSAN onCancel");

		if (delegate != null) {
			delegate.onCancel();
		}
		
	}

	@Override
	public final void onFailed(String code, String msg) {
		Log.d(logTag, "=>BSAN onFailed message = " + code + ", trace = " + msg);

		if (delegate != null) {
			delegate.onFailed(code, msg);
		}
		
	}

}
