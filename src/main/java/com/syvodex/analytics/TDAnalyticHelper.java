/*
 * Wraps TalkingData game-analytics calls: initialisation with an app id and the channel id q_id,
 * account info, level changes, charge requests and successes, custom events, item use and
 * purchase, and session resume and pause. Account state lives in the static _cur_account, which
 * setAccountInfoEvent sets and setLevelUpEvent updates. Charges use the currency held in
 * _pay_money_type.
 */
package com.syvodex.analytics;

import com.syvodex.util.AppUtil;
import com.syvodex.util.Debug;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;

public class TDAnalyticHelper {

	/**
	 * Read once from AppUtil when the class is initialised.
	 */
	public static String q_id = AppUtil.getTDuqId();

	public void init(String app_id) {
		Debug.DebugLog("TDAnalyticHelper init ");
		TalkingDataGA.init(AppUtil.getContext(), app_id, q_id);
	}

	public void setAccountInfoEvent(String user_id, String user_name,
			int level, String gameServer) {
		// Level-up events only take effect after this call has set the current account.
		_cur_account = TDGAAccount.setAccount(user_id);
		_cur_account.setAccountName(user_name);
		_cur_account.setGameServer(gameServer);
		_cur_account.setLevel(level);
		// Age and gender are fixed here, not taken from the caller's data.
		_cur_account.setAge(18);
		_cur_account.setGender(TDGAAccount.Gender.MALE);
	}
	
	public void setLevelUpEvent(int level) {
		if (_cur_account != null) {
			_cur_account.setLevel(level);
		}
	}

	public void setStartPayEvent(String or_id, String pro_id, int price,
			int gold, String pay_type) {
		
		// Currency comes from _pay_money_type at the moment of the call; price and gold pass
		// through unchanged.
		TDGAVirtualCurrency.onChargeRequest(or_id, pro_id, price,
				_pay_money_type, gold, pay_type);
	}

	public void setSucessPayEvent(String or_id) {
		TDGAVirtualCurrency.onChargeSuccess(or_id);
	}

	public void setCustomEvent(String event_id,String detail){
		HashMap<String, String> map = new HashMap<String, String>(); 
         // The detail is sent under the single key "detail", e.g. {"detail": "boss1"}.
         map.put("detail", detail);
		TalkingDataGA.onEvent(event_id,map);
		
		
	}
	public void setUseItemEvent(String item_id,int item_count){
		TDGAItem.onUse(item_id, item_count);
		
	}
	public void setPurchaseEvent(String item_id,int item_count,int price) {
		TDGAItem.onPurchase(item_id, item_count, price);
		
	}
	public void onResume() {
		TalkingDataGA.onResume(AppUtil.getContext());

	}
	
	public void onPause() {
		TalkingDataGA.onPause(AppUtil.getContext());

	}

	/**
	 * Static, so shared by every helper instance and kept when AnalyticHelper replaces its
	 * instance.
	 */
	static TDGAAccount _cur_account = null;
	
	/**
	 * Public and mutable; changing it affects later charge requests only.
	 */
	public static String _pay_money_type = "CNY";
}
