/*
 * Sends a back-key event to a Lua handler registered by the game. KeyDowBack posts {"result":1} to
 * that handler on the GL thread, but only after registerBackHand has stored a positive id.
 * _is_need_tip is stored here but not read in this class.
 */
package com.syvodex.util;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class BackListener {

	static boolean _is_need_tip = false;
	/**
	 * 0 means no handler. Any stored id of 0 or below keeps BackToluaFromBack silent, so
	 * registering 0 removes the handler.
	 */
	static int _back_hand_id = 0;
	
	public static void SetIsNeedBackTip(boolean flag){
		_is_need_tip = flag;
	}
	public static void registerBackHand(int hand_func){
		_back_hand_id = hand_func;
	}
	
	public static void BackToluaFromBack(){
		if(_back_hand_id > 0){
			AppUtil.getContext().runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JSONObject json_resut = null;
					try {
						json_resut = new JSONObject();
						json_resut.put("result", 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					final String result_data = json_resut.toString();

					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_back_hand_id, result_data);
				}
			});
		}
	}

	public static void KeyDowBack(){
		BackToluaFromBack();
	}

}
