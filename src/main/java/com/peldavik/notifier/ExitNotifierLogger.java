/*
 * Wraps an ExitNotifier so each exit result is logged at debug level and then forwarded to the
 * wrapped notifier. A null delegate is allowed, and then the call is only logged.
 */
package com.peldavik.notifier;

import android.util.Log;

public final class ExitNotifierLogger implements ExitNotifier {

	private static final String logTag = "BaseLib.BEN";

	private ExitNotifier delegate = null;
	public ExitNotifierLogger(ExitNotifier delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void onFailed(String code, String msg) {
		Log.d(logTag, "=>BEN onFailed message = " + code + ", trace = " + msg);
		
		if (delegate != null) {
			delegate.onFailed(code, msg);
		}
		

	}
	
	@Override
	public final void onSuccess() {
		Log.d(logTag, "=>BEN onSuccess");
		
		if (delegate != null) {
			delegate.onSuccess();
		}

	}
	
	
	
}
