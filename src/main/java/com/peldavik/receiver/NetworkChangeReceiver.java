/*
 * Records the current network kind in AppConfig as none, wifi or mobile each time a connectivity
 * broadcast arrives.
 */
package com.peldavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldavik.utility.AppConfig;

/**
 * 网络变化监听：记录当前网络类型，供上报使用
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, no active network and a network that is not connected all leave the
		// value none.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		String netType = "none";
		if (info != null && info.isConnected()) {
			// Any connected type other than Wi-Fi is recorded as mobile.
			netType = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		}
		AppConfig.getInstance().setNetType(netType);
	}
}
