/*
 * Parses JSON strings from the game into small typed holders with a shared Gson instance and
 * forwards selected fields to a TalkingData helper. registerAnaType must run first with ANA_TD,
 * because every forwarding method checks td_helper and otherwise only parses and drops the data.
 * The start-pay and success-pay calls share _cur_pay: start stores the order and success reports
 * against it, so start must come before success.
 */
package com.syvodex.analytics;

import com.google.gson.Gson;
import com.syvodex.constDef.SDKDef;
import com.syvodex.util.Debug;

public class AnalyticHelper {

	/**
	 * Gson fills fields whose names match the JSON keys exactly; init reads only app_id.
	 */
	public class InitInfo {
		public String app_id;

	}

	/**
	 * Keys absent from the JSON leave fields at null or 0; u_id is not forwarded by any method
	 * here.
	 */
	public class UserInfo {
		public String user_id;
		public String user_name;
		public int user_level;
		public String server_id;
		public String u_id;

	}

	public class PayInfo {
		public String user_id;
		public String order_Id;
		public String product_name;
		public String product_id;
		public int price;
		public int gold;
		public String currency_type;
		public String payment_type;
		public String cur_time;
	}

	public class EventInfo {
		public String event_id;
		public String event_detail;

	}

	public class ItemInfo {
		public String item_id;
		public int item_count;
		public int price;
	}

	/**
	 * Stays null until registerAnaType(ANA_TD); shared by all static and instance methods.
	 */
	private static TDAnalyticHelper td_helper = null;
	/**
	 * Overwritten by each start-pay call and never cleared, so repeated success calls report the
	 * same order again.
	 */
	private static PayInfo _cur_pay = null;

	/**
	 * Only ANA_TD creates a helper; other values leave the current one unchanged, and a second
	 * ANA_TD replaces the instance.
	 */
	static void registerAnaType(int ana_type) {
		switch (ana_type) {
		case SDKDef.ANA_ANY:
			break;
		case SDKDef.ANA_TD:
			td_helper = new TDAnalyticHelper();
			break;
		case SDKDef.ANA_A8:
			break;
		default:
			break;
		}

	}

	static final Gson gson = new Gson();

	public static void init(String json_str) {
		Debug.DebugLog("init json_str " + json_str);
		InitInfo result_class = gson.fromJson(json_str, InitInfo.class);
		if (td_helper != null) {
			// A missing app_id skips TalkingData initialisation entirely; json_str must be a JSON
			// object, since result_class is dereferenced here.
			if (result_class.app_id == null) {
				return;
			}

			String app_id = result_class.app_id;
			td_helper.init(app_id);
		}

	}

	/**
	 * 设置注册事件
	 * 
	 * @param json_str
	 *            用户信息Json串
	 */
	public static void setRegisterEvent(String json_str) {
		UserInfo info = gson.fromJson(json_str, UserInfo.class);
	}

	public static void setCreateUserEvent(String json_str) {
		UserInfo info = gson.fromJson(json_str, UserInfo.class);
	}

	public static void setLoginEvent(String json_str) {
		UserInfo info = gson.fromJson(json_str, UserInfo.class);
	}

	public static void setAccountInfoEvent(String json_str) {
		// Forwards user_id, user_name, user_level and server_id.
		UserInfo result_class = gson.fromJson(json_str, UserInfo.class);
		if (td_helper != null) {
			td_helper.setAccountInfoEvent(result_class.user_id,
					result_class.user_name, result_class.user_level,
					result_class.server_id);
		}
	}

	/**
	 * 记录升级事件
	 * 
	 * @param json_str
	 *            用户信息Json串，user_level 为用户等级
	 */
	public static void setLevelUpEvent(String json_str) {
		// Only user_level is read from the parsed info.
		UserInfo result_class = gson.fromJson(json_str, UserInfo.class);

		if (td_helper != null) {
			td_helper.setLevelUpEvent(result_class.user_level);
		}
	}

	/**
	 * 记录开始支付事件
	 * 
	 * @param json_str
	 *            参数：Json串
	 * 
	 */
	public static void setStartPayEvent(String json_str) {
		PayInfo re_class = gson.fromJson(json_str, PayInfo.class);
		// Stored even when no helper is registered.
		_cur_pay = re_class;
		if (td_helper != null) {
			// Example: user_id "u1" and order_Id "42" give "u1_42"; a missing field becomes
			// "null", e.g. "u1_null".
			String t_or_id = re_class.user_id + "_" + re_class.order_Id;
			td_helper.setStartPayEvent(t_or_id, re_class.product_id,
					re_class.price, re_class.gold, re_class.payment_type);
		}
	}

	/**
	 * 记录支付成功事件，使用上一次开始支付的订单号
	 * 
	 */
	public static void setSucessPayEvent(String json_str) {

		// json_str is ignored; the id comes only from the last start-pay call.
		if (_cur_pay != null) {

			if (td_helper != null) {
				// Reports under the "user_order" id that start pay opened the charge with.
				td_helper.setSucessPayEvent(_cur_pay.user_id + "_" + _cur_pay.order_Id);
			}

		}
	}

	/**
	 * 自定义事件
	 * 
	 * @param json_str
	 *            事件信息Json串，包含 event_id 和 event_detail
	 * 
	 */
	static void setCustomEvent(String json_str) {
		EventInfo re_class = gson.fromJson(json_str, EventInfo.class);

		if (td_helper != null) {
			td_helper.setCustomEvent(re_class.event_id, re_class.event_detail);
		}
	}

	/**
	 * 记录离开游戏事件
	 */
	static void setExitEvent() {

	}

	static void setUseItemEvent(String json_str) {
		ItemInfo re_class = gson.fromJson(json_str, ItemInfo.class);

		if (td_helper != null) {

			td_helper.setUseItemEvent(re_class.item_id, re_class.item_count);

		}
	}
	
	static void setPurchaseEvent(String json_str) {
		ItemInfo re_class = gson.fromJson(json_str, ItemInfo.class);

		if (td_helper != null) {

			td_helper.setPurchaseEvent(re_class.item_id, re_class.item_count,
					re_class.price);
		}
	}

	/**
	 * Unlike the rest, these need an AnalyticHelper instance, but act on the shared static helper.
	 */
	public void onResume() {
		if (td_helper != null) {
			td_helper.onResume();
		}

	}

	public void onPause() {
		if (td_helper != null) {
			td_helper.onPause();
		}

	}
}
