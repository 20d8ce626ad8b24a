/*
 * Static wrapper over the TalkingData game analytics SDK, using the activity from AppUtil. init
 * starts the SDK under a channel id read from manifest meta-data, and onResume and onPause mark
 * the session. setAccountInfo creates the current account, which the level and server setters
 * later update. Charge, item and event calls pass straight through, with charges reported in CNY.
 */
package com.syvodex.talkingdata;

import com.syvodex.util.AppUtil;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;

public class TDUtil {
	/**
	 * Read once when the class loads, so AppUtil.setContext must have run before any TDUtil member
	 * is first touched, because getTDuqId needs the context.
	 */
	public static String q_id = AppUtil.getTDuqId();
	
	/**
	 * Null until setAccountInfo runs; the level and server setters do nothing before that.
	 */
	static TDGAAccount _cur_account = null;
	public static String _pay_money_type = "CNY"; // in YUAN
	
	
	public static void init(String app_id){
		TalkingDataGA.init(AppUtil.getContext(), app_id, q_id);
	}
	
	public static void onResume(){
		TalkingDataGA.onResume(AppUtil.getContext());
	}
	public static void onPause(){
		TalkingDataGA.onPause(AppUtil.getContext());
	}

	public static void setAccountInfo(String user_id,String user_name,int level,String gameServer){
		_cur_account = TDGAAccount.setAccount(user_id);
		_cur_account.setAccountName(user_name);
		_cur_account.setGameServer(gameServer);
		_cur_account.setLevel(level);
		// Age and gender are fixed at 18 and male for every account.
		_cur_account.setAge(18);
		_cur_account.setGender(TDGAAccount.Gender.MALE);
	}
	
	public static void setAccountLevel(int level){
		if(_cur_account != null){
			_cur_account.setLevel(level);
		}
	}
	public static void setAccountServer(String server){
		if(_cur_account != null){
			_cur_account.setGameServer(server);
		}
	}
	
	/**
	 * Multiplying and then dividing by 1000 returns the int as a float, e.g. 7 gives 7.0f.
	 */
	public static float getFloatfromInt(int int_flag){
		return int_flag * 1000.0f / 1000.0f;
	}
	
	/**
	 * price is sent with the fixed currency in _pay_money_type; or_id ties this request to a later
	 * onChargeSuccess with the same id.
	 */
	public static void onChargeRequest(String or_id,String pro_id,int price,int gold,String pay_type){
		TDGAVirtualCurrency.onChargeRequest(or_id, pro_id, price, _pay_money_type, gold, pay_type);
	}

	public static void onChargeSuccess(String or_id){
		TDGAVirtualCurrency.onChargeSuccess(or_id);
	}
	
	public static void onPurchase(String item_id,int item_count,int price){
		TDGAItem.onPurchase(item_id, item_count, price);
	}

	public static void onUse(String item_id,int item_count){
		TDGAItem.onUse(item_id, item_count);
	}

	/**
	 * The detail text is sent as the single map entry "detail".
	 */
	public static void onEvent(String event_id,String detail){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("detail", detail);
		TalkingDataGA.onEvent (event_id, map);
	}
}
