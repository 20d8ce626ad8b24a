/*
 * Decorates a LogoutNotifier. Each result is logged, forwarded to the wrapped notifier when one is
 * set, and then announced to plugins at the AFTER_LOGOUT node as LOGOUT_SUCCESS or LOGOUT_FAILED.
 * The code and message go only to the delegate; the plugins receive just the current activity and
 * the status.
 */
package com.peldavik.notifier;

import android.util.Log;

import com.peldavik.Sdk;
import com.peldavik.plugin.PluginManager;
import com.peldavik.plugin.PluginNode;
import com.peldavik.plugin.PluginStatus;

public final class LogoutNotifierWrapper implements LogoutNotifier {

	private static final String logTag = "BaseLib.BLON";
	
	private LogoutNotifier delegate = null;
	
	public LogoutNotifierWrapper(LogoutNotifier delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onFailed(String code, String msg) {
		Log.d(logTag, "=>BLON onFailed message = " + code + ", trace = " + msg);
		
		if (delegate != null) {
			delegate.onFailed(code, msg);
		}
		
		PluginManager.getInstance().callPlugin(
				PluginNode.AFTER_LOGOUT,
				Sdk.getInstance().getActivity(), 
				PluginStatus.LOGOUT_FAILED);

	}
	
	@Override
	public final void onSuccess() {
		Log.d(logTag, "=>BLON onSuccess");
		
		if (delegate != null) {
			delegate.onSuccess();
		}
		
		PluginManager.getInstance().callPlugin(
				PluginNode.AFTER_LOGOUT,
				Sdk.getInstance().getActivity(), 
				PluginStatus.LOGOUT_SUCCESS);

	}
}
