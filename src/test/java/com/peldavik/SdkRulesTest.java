/*
 * Drives the SDK the way Lua does, through SDKUtil, against the harness's fake SDK server and the
 * UC stub. Results are read from the answers Lua was sent, the latest toast and the requests the
 * server received. Each test first sets server or config state and then makes the call it checks.
 * Answers arrive asynchronously, so the helpers poll rather than read at once.
 */
package com.peldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.peldavik.utility.AppConfig;
import com.syvodex.util.GameHarness;
import com.syvodex.util.SDKUtil;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.UCOrientation;

/**
 * The rules and error paths of SDK init, login, role and pay, started as Lua starts them.
 */
public class SdkRulesTest extends GameHarness {

	/**
	 * Builds a complete pay request for one product; a double price such as 6 is written into the
	 * JSON as 6.0.
	 */
	private static String pay(String productId, double price, int gold) {
		return "{\"user_id\":\"r1\",\"server_id\":\"2\",\"product_id\":\"" + productId + "\",\"product_name\":\"Gem\","
				+ "\"server_name\":\"S2\",\"user_name\":\"Ann\",\"price\":" + price + ",\"gold\":" + gold
				+ ",\"purchase_info_token\":\"p\"}";
	}

	/**
	 * Polls until the most recent toast has exactly this text; an earlier matching toast stops
	 * counting once a newer toast is shown.
	 */
	private static void awaitToast(final String text) throws Exception {
		waitFor("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void nonNumericCpIdFailsInit() throws Exception {
		// A cp id that is not a number makes init answer Lua with result "1".
		AppConfig.getInstance().addConfigValue("channel_cp_id", "cp");
		SDKUtil.init();
		assertEquals("1", awaitLua(LUA_INIT, 0).getString("result"));
	}

	@Test
	@Config(qualifiers = "land")
	public void orientationAtInitReachesUc() throws Exception {
		initSdk();
		// The land qualifier puts the test device in landscape, and init must pass that on to UC
		// as LANDSCAPE.
		assertEquals(UCOrientation.LANDSCAPE, UCGameSdk.defaultSdk().gameParamInfo.orientation);
	}

	@Test
	public void argumentsGiveProductCodeOnlyWhenConfigHasNone() throws Exception {
		Sdk.getInstance().init(activity, "777", "Ab3dEf7h");
		// The config's product_id (10086) wins over the argument; once it is cleared, the argument
		// 777 is used, but the key still comes from the config (Kx7Qm2Lp) and not from the passed
		// key.
		assertEquals("10086", AppConfig.getInstance().getProductCode());
		AppConfig.getInstance().setProductCode("");
		Sdk.getInstance().init(activity, "777", "Ab3dEf7h");
		assertEquals("777", AppConfig.getInstance().getProductCode());
		assertEquals("Kx7Qm2Lp", AppConfig.getInstance().getProductKey());
	}

	@Test
	public void closedServerToastsItsMessageWithoutUcLogin() throws Exception {
		server.closeServer("停服维护");
		initSdk();
		String sid = UCGameSdk.defaultSdk().getSid();
		SDKUtil.login();
		awaitToast("停服维护");
		// An unchanged sid shows that UC login never ran, and Lua receives no login answer.
		assertEquals(sid, UCGameSdk.defaultSdk().getSid());
		assertTrue(lua(LUA_LOGIN).isEmpty());
	}

	@Test
	public void refusedLoginIsToastedFor30001AndReachesLuaOtherwise() throws Exception {
		initSdk();
		server.refuseLogin("30001", "账号已封停");
		SDKUtil.login();
		awaitToast("账号已封停");
		// Code 30001 is only toasted; idle gives any late Lua answer time to arrive before
		// checking that none came.
		idle(200);
		assertTrue(lua(LUA_LOGIN).isEmpty());

		// Any other refusal code reaches Lua as result "1" carrying the server's message.
		server.refuseLogin("40002", "token invalid");
		JSONObject answer = login();
		assertEquals("1", answer.getString("result"));
		assertEquals("token invalid", answer.getString("msg"));
	}

	@Test
	public void ucCancelAndFailureReachLua() throws Exception {
		initSdk();
		// -600 reaches Lua as result "3" (cancel) and -10 as result "1" (failure).
		UCGameSdk.defaultSdk().setLoginAnswer(-600);
		assertEquals("3", login().getString("result"));
		UCGameSdk.defaultSdk().setLoginAnswer(-10);
		assertEquals("1", login().getString("result"));
	}

	@Test
	public void roleWithNonNumericServerIdIsToastedAndNotSubmitted() throws Exception {
		initSdk();
		login();
		int before = UCGameSdk.defaultSdk().extendData.size();
		// S7 is not an integer server id, so a toast is shown and no extend data reaches UC.
		SDKUtil.setUserInfo("{\"create_role\":2,\"user_id\":\"r3003\",\"user_name\":\"Ann\",\"server_id\":\"S7\"}");
		awaitToast("serverId不为整数，无法上传角色信息");
		idle(100);
		assertEquals(before, UCGameSdk.defaultSdk().extendData.size());
	}

	@Test
	public void payWithoutLoginFailsWithoutRequest() throws Exception {
		initSdk();
		User.getInstance().logout(activity);
		// While logged out, pay fails at once with the not-logged-in message and no order request
		// is sent.
		SDKUtil.pay(pay("gem", 6, 60));
		JSONObject answer = awaitLua(LUA_PAY, 0);
		assertEquals("1", answer.getString("result"));
		assertEquals("用户未登陆", answer.getString("msg"));
		assertTrue(server.received("order").isEmpty());

		login();
		// After login, a request without product_id still fails and sends no order.
		SDKUtil.pay("{\"user_id\":\"r1\",\"server_id\":\"2\",\"product_name\":\"Gem\",\"price\":6,\"gold\":1}");
		assertEquals("1", awaitLua(LUA_PAY, 1).getString("result"));
		assertTrue(server.received("order").isEmpty());
	}

	@Test
	public void orderMapsGoodsIdAndRoundsUnitPrice() throws Exception {
		initSdk();
		login();
		// The goods id is mapped through a config entry whose key and value are the Base64 of the
		// product ids: gem becomes uc.gem, while coin has no entry and is sent unchanged.
		AppConfig.getInstance().addConfigValue(Base64.encodeToString("gem".getBytes(), Base64.NO_WRAP),
				Base64.encodeToString("uc.gem".getBytes(), Base64.NO_WRAP));
		SDKUtil.pay(pay("gem", 10, 3));
		awaitLua(LUA_PAY, 0);
		SDKUtil.pay(pay("coin", 3, 6));
		awaitLua(LUA_PAY, 1);
		SDKUtil.pay(pay("coin", 6, 1));
		awaitLua(LUA_PAY, 2);

		JSONObject first = server.received("order").get(0);
		assertEquals("uc.gem", first.getString("goods_id"));
		// Price 10 over 3 gold is sent as 3.33, and price 3 over 6 gold is sent as 1.0, not 0.5.
		assertEquals(3.33, first.getDouble("price"), 0.0001);
		JSONObject second = server.received("order").get(1);
		assertEquals("coin", second.getString("goods_id"));
		assertEquals(1.0, second.getDouble("price"), 0.0001);
		// goods_desc carries the request's product_name.
		assertEquals("Gem", server.received("order").get(2).getString("goods_desc"));
	}

	@Test
	public void refusedOrderReachesLuaAsFailure() throws Exception {
		initSdk();
		login();
		// An order the server refuses reaches Lua as result "1" with the server's message.
		server.refuseOrder("50001", "商品已下架");
		SDKUtil.pay(pay("gem", 6, 60));
		JSONObject answer = awaitLua(LUA_PAY, 0);
		assertEquals("1", answer.getString("result"));
		assertEquals("商品已下架", answer.getString("msg"));
	}
}
