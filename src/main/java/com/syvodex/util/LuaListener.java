/*
 * Keeps a registry from callback names such as "login", "pay" and "logout" to Lua function ids,
 * with a per-name release flag. SDK event methods build a string map with a "result" code and a
 * "msg", and RunBackToLua looks up the name and turns the map into a JSON string. runLuaCallBack
 * then invokes the Lua function inside a Runnable handed to AppUtil.runOnGlThread. A name
 * registered with the release flag gets one delivery and must be registered again for the next
 * one. Events for names that were never registered are dropped without a message.
 */
package com.syvodex.util;

import android.util.Log;

import com.syvodex.constDef.SDKDef;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaListener {
	/**
	 * The two maps always share the same keys: registration writes both and RunBackToLua removes
	 * from both.
	 */
	static Map<String,Integer> _fun_map = null;
	static Map<String,Integer> _release_map = null;
	
	public static void init(){
		if(_fun_map==null){
			_fun_map = new HashMap<String, Integer>();
		}
		if(_release_map==null){
			_release_map = new HashMap<String, Integer>();
		}
	}
	//注册lua回调
	public static void registerluaListener(String fun_name,int luaFunctionId,int auto_release){
		// Creates the maps on first use, so registering before init also works.
		if(_fun_map==null){
			init();
		}
		// Registering the same name again replaces the earlier id and releases the earlier function.
		Integer old_id = _fun_map.put(fun_name, luaFunctionId);
		_release_map.put(fun_name, auto_release);
		if(old_id!=null){
			Cocos2dxLuaJavaBridge.releaseLuaFunction(old_id);
		}
	}
	//执行lua回调
	public static void runLuaCallBack(final int luaFunctionId,final String msg,final int auto_release){
		// Does nothing before any registration or init, because the check is on _fun_map.
		if(_fun_map!=null){
			AppUtil.runOnGlThread(new Runnable() {
                @Override
                public void run() {
                	Debug.DebugLog("runLuaCallBack msg = "+msg);
                   	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, msg);
                   	// With auto_release 1 the function is released after this one call;
                   	// RunBackToLua has already removed its name from _fun_map.
                   	if(auto_release==SDKDef.FUN_RELEASE){
                   		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
                   	}
                }
            });
		}
	}
	//执行回调到 lua
	public static void RunBackToLua(String fun_name,Map<String,String> map){
		if(_fun_map==null){
			Log.e("Error RunBackToLua", "fun map null");
			return ;
		}
		
		// An unregistered name is ignored, so an event arriving before Lua registers for it is
		// lost.
		if(_fun_map.containsKey(fun_name)){
			Log.v("", fun_name+"  call back lua fun");
			int luaFunctionId = _fun_map.get(fun_name);
			int auto_release = _release_map.get(fun_name);
			// The entries are removed before the callback is queued, so a second event with this
			// name finds nothing. For example, a second loginSuccess after a one-shot "login"
			// registration is dropped.
			if(auto_release==SDKDef.FUN_RELEASE){
				_fun_map.remove(fun_name);
				_release_map.remove(fun_name);
			}
			String json_strString = toJson(map);
			runLuaCallBack(luaFunctionId, json_strString, auto_release);
		}
		
	}
	
	//登录成功
	public static void loginSuccess(Map<String,String> map){
		// Writes result "0" and msg into the caller's map, overwriting any entries with those
		// keys, and sends the rest of the map along.
		String fun_name="login";
		map.put("result", "0");
		map.put("msg", "login success");
		RunBackToLua(fun_name, map);
	}
	
	//取消登录
	public static void loginCancel(){
		String fun_name="login";
		Map<String,String> map=new HashMap<String, String>();
		// Across these methods result "0" means success, "1" failure and "3" cancel.
		map.put("result", "3");
		map.put("msg", "login cancel");
		RunBackToLua(fun_name, map);
		
	}
	//登录失败
	public static void loginErrror(String msg){
		String fun_name="login";
		Map<String,String> map=new HashMap<String, String>();
		map.put("result", "1");
		map.put("msg", msg);
		RunBackToLua(fun_name, map);
	}
	//初始化成功
	public static void initSuccess(){
		String fun_name="init";
		Map<String,String> map=new HashMap<String, String>();
		map.put("result", "0");
		map.put("msg", "init sdk success");
		RunBackToLua(fun_name, map);
	}
	//初始化失败
	public static void initFalse(){
		String fun_name="init";
		Map<String,String> map=new HashMap<String, String>();
		map.put("result", "1");
		map.put("msg", "init sdk error");
		RunBackToLua(fun_name, map);
	}
	
	public static void paySuccess(Map<String,String> map){
		String fun_name="pay";
		map.put("result", "0");
		map.put("msg","pay success");
		RunBackToLua(fun_name, map);
	}
	public static void payFalse(String msg){
		String fun_name="pay";
		Map<String,String> map=new HashMap<String, String>();
		map.put("result", "1");
		map.put("msg", msg);
		RunBackToLua(fun_name, map);
	}
	public static void payCancel(){
		String fun_name="pay";
		Map<String,String> map=new HashMap<String, String>();
		map.put("result", "3");
		map.put("msg", "pay cancel");
		RunBackToLua(fun_name, map);
	}
	public static void loginOutSucess(){
		String fun_name="logout";
		Map<String,String> map=new HashMap<String, String>();
		map.put("result", "0");
		map.put("msg", "login out success");
		RunBackToLua(fun_name, map);
	}
	public static void loginOutFalse(String msg){
		String fun_name="logout";
		Map<String,String> map=new HashMap<String, String>();
		map.put("result", "1");
		map.put("msg", msg);
		RunBackToLua(fun_name, map);
	}
	public static void changeCancel(){
		// Sent to the "logout" callback, with the result set to "changelogin" and not a numeric
		// code.
		String fun_name="logout";
		Map<String,String> map=new HashMap<String, String>();
		map.put("result", "changelogin");
		map.put("msg", "change account cancel");
		RunBackToLua(fun_name, map);
	}
	
	/**
	 * Like loginSuccess, it changes the caller's map before sending it to the "changelogin"
	 * callback.
	 */
	public static void changeSucess(Map<String,String> map){
		String fun_name="changelogin";
		map.put("result", "0");
		map.put("msg", "change account Sucess");
		RunBackToLua(fun_name, map);
	}
	
	public static void changeFalse(String msg){
		String fun_name="changelogin";
		Map<String,String> map=new HashMap<String, String>();
		// Account-change failure uses result "3".
		map.put("result", "3");
		map.put("msg", msg);
		RunBackToLua(fun_name, map);
	}
	
	
	//map to json
	public static String toJson(Map<String,String> ret_data){
		// Every value goes in as a JSON string. On a JSONException the entries added so far are
		// still returned.
		JSONObject jsonObject = new JSONObject();
		try {
			Iterator<String> iter=ret_data.keySet().iterator();
			while(iter.hasNext()){
				String key=iter.next();
				String val=ret_data.get(key);
				jsonObject.put(key, val);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
}
