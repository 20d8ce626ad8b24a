/*
 * Checks that analytics calls reach TalkingDataGA as the exact ordered log the assertions spell
 * out, whether they go through AnalyticHelper as JSON strings or through TDUtil directly. Each
 * test compares the whole log, so any extra, missing or reordered call fails it.
 */
package com.syvodex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvodex.constDef.SDKDef;
import com.syvodex.talkingdata.TDUtil;
import com.syvodex.util.GameHarness;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Arrays;

import org.junit.Test;

/**
 * Lua's analytics calls reach the TalkingData stand-in with the values given.
 */
public class AnalyticHelperTest extends GameHarness {

	@Test
	public void analyticHelperEventsReachTalkingData() throws Exception {
		// The log is cleared after registration, so only calls from init onward are compared.
		AnalyticHelper.registerAnaType(SDKDef.ANA_TD);
		TalkingDataGA.log.clear();
		AnalyticHelper.init("{\"app_id\":\"TD-APP\"}");
		// A level-up sent before any account info appears nowhere in the expected log, while the
		// one sent after it shows up as setLevel 42 6.
		AnalyticHelper.setLevelUpEvent("{\"user_level\":4}");
		AnalyticHelper.setAccountInfoEvent("{\"user_id\":\"42\",\"user_name\":\"Hero\",\"user_level\":5,\"server_id\":\"s1\"}");
		AnalyticHelper.setLevelUpEvent("{\"user_level\":6}");
		AnalyticHelper.setStartPayEvent("{\"user_id\":\"42\",\"order_Id\":\"A7\",\"product_id\":\"gem\",\"price\":6,"
				+ "\"gold\":60,\"payment_type\":\"alipay\"}");
		// An empty JSON still has to yield onChargeSuccess 42_A7, so the success event draws its
		// order id from the start-pay call before it.
		AnalyticHelper.setSucessPayEvent("{}");
		AnalyticHelper.setCustomEvent("{\"event_id\":\"open_box\",\"event_detail\":\"gold\"}");
		AnalyticHelper.setUseItemEvent("{\"item_id\":\"potion\",\"item_count\":2}");
		AnalyticHelper.setPurchaseEvent("{\"item_id\":\"sword\",\"item_count\":1,\"price\":300}");
		// Pausing and resuming the activity must add onPause and onResume as the last two entries.
		controller.pause().resume();

		assertEquals(Arrays.asList(
				"init TD-APP empire_td_channel",
				"setAccount 42", "setAccountName 42 Hero", "setGameServer 42 s1", "setLevel 42 5",
				"setAge 42 18", "setGender 42 MALE",
				"setLevel 42 6",
				"onChargeRequest 42_A7 gem 6.0 CNY 60.0 alipay",
				"onChargeSuccess 42_A7",
				"onEvent open_box {detail=gold}",
				"onUse potion 2",
				"onPurchase sword 1 300.0",
				"onPause", "onResume"), TalkingDataGA.log);
	}

	@Test
	public void tdUtilCallsReachTalkingData() {
		TDUtil.init("TD-APP");
		TDUtil.setAccountLevel(9);
		// A level set before any account info leaves the log at one entry, the init, and it is
		// absent from the expected list too.
		assertTrue(TalkingDataGA.log.size() == 1);
		TDUtil.setAccountInfo("7", "Ann", 3, "s2");
		TDUtil.setAccountLevel(4);
		TDUtil.setAccountServer("s3");
		TDUtil.onChargeRequest("o1", "gem", 6, 60, "wx");
		TDUtil.onChargeSuccess("o1");
		TDUtil.onPurchase("shield", 1, 50);
		TDUtil.onUse("shield", 1);
		TDUtil.onEvent("quest", "done");
		TDUtil.onPause();
		TDUtil.onResume();
		assertEquals(Arrays.asList(
				"init TD-APP empire_td_channel",
				"setAccount 7", "setAccountName 7 Ann", "setGameServer 7 s2", "setLevel 7 3", "setAge 7 18",
				"setGender 7 MALE", "setLevel 7 4", "setGameServer 7 s3",
				"onChargeRequest o1 gem 6.0 CNY 60.0 wx", "onChargeSuccess o1",
				"onPurchase shield 1 50.0", "onUse shield 1", "onEvent quest {detail=done}",
				"onPause", "onResume"), TalkingDataGA.log);
	}
}
