/*
 * Reports the connection type from ConnectivityManager as a NetWorkType constant. Wi-Fi takes
 * precedence over mobile, and any connected mobile network is reported as 3G, so this method
 * returns only None, WIFI or 3G.
 */
package com.syvodex.deviceInfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.syvodex.util.AppUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceNetType{
	public static String _TAG = "DeviceNetType";
	public DeviceNetType() {
		
	}
	
	public static int getNetType() {
		Cocos2dxActivity _context = AppUtil.getContext();
		if (_context == null) {
			Log.e(_TAG, "getNetWorkType _context == null");
			// Without a context it reports no network.
			return NetWorkType.NetWorkType_None;
		}
		
		int netType = NetWorkType.NetWorkType_None;
		ConnectivityManager connectMgr = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectMgr != null) {  
	        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
	        NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
	        // When both Wi-Fi and mobile are connected, Wi-Fi wins.
	        if (wifiNetInfo != null && wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) {  
	            netType = NetWorkType.NetWorkType_WIFI;  
	        }
	        else if (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED) {
	        	netType = NetWorkType.NetWorkType_3G;  
	        }
	    }
		
		return netType;
	}
}
