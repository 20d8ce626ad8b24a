/*
 * Writes debug text to logcat at verbose level while is_debug is set. It also passes the text to
 * FileUtil.WriteLogToJson while is_write_debug is true, which is the default and is not changed
 * here.
 */
package com.syvodex.util;

import android.util.Log;

public class Debug {

	static boolean is_debug = true;
	static boolean is_write_debug = true;
	static String TAG = "Empire";
	
	public static void setIsDebug(boolean flag){
		is_debug = flag;
	}
	
	public static void DebugLog(String detail){
		if(is_debug){
			Log.v(TAG, detail);
		}
		
		if(is_write_debug){
			FileUtil.WriteLogToJson(detail);
		}
	}
}
