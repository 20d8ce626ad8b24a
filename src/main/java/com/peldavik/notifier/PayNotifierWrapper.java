/*
 * Decorates a PayNotifier. Each payment result is logged, forwarded unchanged to the wrapped
 * notifier if present, and then reported to plugins at the AFTER_PAY node with PAY_SUCCESS,
 * PAY_CANCEL or PAY_FAILED plus one of the payment strings.
 */
package com.peldavik.notifier;

import android.util.Log;

import com.peldavik.Sdk;
import com.peldavik.plugin.PluginManager;
import com.peldavik.plugin.PluginNode;
import com.peldavik.plugin.PluginStatus;

public final class PayNotifierWrapper implements PayNotifier {

	private static final String logTag = "BaseLib.BPN";
	
	private PayNotifier delegate = null;
	public PayNotifierWrapper(PayNotifier delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void onCancel(String tradeId) {
		Log.d(logTag, "=>BPN onCancel");
		
		if (delegate != null) {
			delegate.onCancel(tradeId);
		}
		// Cancel and failure both pass their first argument on to the plugins.
		PluginManager.getInstance().callPlugin(
				PluginNode.AFTER_PAY,
				Sdk.getInstance().getActivity(), 
				PluginStatus.PAY_CANCEL, tradeId);

	}

	@Override
	public final void onFailed(String tradeId, String code, String msg) {
		Log.d(logTag, "=>BPN onFailed message = " + code + ", trace = " + msg);

		if (delegate != null) {
			delegate.onFailed(tradeId, code, msg);
		}
		
		PluginManager.getInstance().callPlugin(
				PluginNode.AFTER_PAY,
				Sdk.getInstance().getActivity(), 
				PluginStatus.PAY_FAILED, tradeId);

	}

	@Override
	public final void onSuccess(String tradeId, String prodId, String currency) {
		Log.d(logTag, "=>BPN onSuccess");
		
		if (delegate != null) {
			delegate.onSuccess(tradeId, prodId, currency);
		}
		// Here the plugins receive the second argument, while onCancel and onFailed pass their
		// first one. The currency is never passed to the plugins.
		PluginManager.getInstance().callPlugin(
				PluginNode.AFTER_PAY,
				Sdk.getInstance().getActivity(), 
				PluginStatus.PAY_SUCCESS, prodId);

	}
	
	
	
}
