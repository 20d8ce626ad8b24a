/*
 * Relays network connectivity broadcasts to a Lua callback in the Cocos2d-x game. Lua registers a
 * function id through registerLuaBack. After that, each broadcast posts the JSON string
 * {"result":"change"} to that function on the GL thread, using the activity held by AppUtil.
 * Nothing reaches Lua until an id has been registered.
 */
package com.syvodex.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvodex.util.AppUtil;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class NetReceiver extends BroadcastReceiver{

	/**
	 * -1 means no Lua function is registered; onChangeNetType only fires for a non-negative id.
	 */
	public static int _funciton_id = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		//监听网络连接，包括wifi和移动数据的打开和关闭。
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        //获取移动数据和wifi连接状态
		NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())){
        }
        // Lua is told of every broadcast, whether a connection came up or went down, and the
        // message carries no network type.
        onChangeNetType();
	}

	public static void registerLuaBack(int function_id){
		// Ids of zero or below are ignored, so the id already stored stays in place.
		if(function_id > 0){
			_funciton_id = function_id;
		}
	}

	public static void onChangeNetType(){
		if(_funciton_id >= 0){
			JSONObject json_resut = null;
			try {
				json_resut = new JSONObject();
				json_resut.put("result","change");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			final String result_data = json_resut.toString();
			// The Lua bridge is called from the GL thread rather than the broadcast's thread, so
			// AppUtil.setContext must have run before any change arrives.
			AppUtil.getContext().runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_funciton_id, result_data);
				}
			});
		}
	}

}
