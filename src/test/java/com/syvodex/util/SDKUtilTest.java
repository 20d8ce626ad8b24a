/*
 * Runs the SDK flow that the Lua scripts start through SDKUtil: init, login, role info, pay,
 * logout and exit. Each test checks the Lua callbacks GameHarness records alongside what reached
 * the SDK server and UCGameSdk. Tests past init call initSdk first, and those past login call
 * login, so the steps run in the order the game uses.
 */
package com.syvodex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldavik.User;
import com.peldavik.utility.AppConfig;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCOrientation;

/**
 * The SDK calls as the Lua scripts start them through SDKUtil.
 */
public class SDKUtilTest extends GameHarness {

	/**
	 * The numbers here are JSON strings, yet the role sent to UCGameSdk must carry zoneId as the
	 * int 7 and roleLevel as the string 15.
	 */
	private static final String ROLE = "{\"create_role\":2,\"user_id\":\"r42\",\"user_name\":\"Hero\","
			+ "\"server_id\":\"7\",\"user_level\":\"15\",\"vip_level\":\"3\",\"balance\":\"600\",\"party_name\":\"Lions\"}";
	/**
	 * The expected cp_order_id r42-7-t9 joins user_id, server_id and purchase_info_token, and the
	 * goods_desc 60Gem joins gold and product_name.
	 */
	private static final String PAY = "{\"user_id\":\"r42\",\"server_id\":\"7\",\"product_id\":\"gem60\","
			+ "\"product_name\":\"Gem\",\"extra_data\":\"x1\",\"server_name\":\"S7\",\"user_name\":\"Hero\","
			+ "\"user_level\":15,\"vip_level\":3,\"balance\":\"600\",\"party_name\":\"Lions\",\"price\":6,"
			+ "\"gold\":60,\"purchase_info_token\":\"t9\"}";

	@Test
	public void initAsksServerAndAnswersLua() throws Exception {
		SDKUtil.init();
		JSONObject answer = awaitLua(LUA_INIT, 0);
		// The Lua answer is checked before the server's init report, which is waited for on its
		// own below.
		assertEquals("0", answer.getString("result"));
		assertEquals(20001, UCGameSdk.defaultSdk().gameParamInfo.cpId);
		assertEquals(UCOrientation.PORTRAIT, UCGameSdk.defaultSdk().gameParamInfo.orientation);
		waitFor("server init", new Callable<Boolean>() {
			public Boolean call() {
				return server.received("init").size() > 0;
			}
		});
		// The extra 100 ms of looper time lets the server's answer be handled before the session
		// id and flags are read.
		idle(100);
		JSONObject report = server.received("init").get(0);
		assertTrue(AppConfig.getInstance().getSessionID().length() > 0);
		assertEquals(16, report.getInt("channel_code"));
		assertEquals("5.2.3.5", report.getString("channel_sdk_v"));
		assertFalse(AppConfig.getInstance().isCheckVersion());
		assertFalse(AppConfig.getInstance().getIsCloseServer());
	}

	@Test
	public void loginReachesLuaWithServerVerifiedUser() throws Exception {
		initSdk();
		JSONObject answer = login();
		assertEquals("0", answer.getString("result"));
		assertEquals("1", answer.getString("id"));
		assertEquals("noName", answer.getString("name"));
		// Lua and the server both get the session id UCGameSdk made at this login, which is a
		// fresh UUID for each successful login.
		assertEquals(UCGameSdk.defaultSdk().getSid(), answer.getString("token"));
		assertEquals(UCGameSdk.defaultSdk().getSid(), server.received("login").get(0).getString("token"));
	}

	@Test
	public void roleInfoReachesServerAndUcWithCreateTime() throws Exception {
		initSdk();
		login();
		final int before = UCGameSdk.defaultSdk().extendData.size();
		SDKUtil.setUserInfo(ROLE);
		waitFor("UC extend data", new Callable<Boolean>() {
			public Boolean call() {
				return UCGameSdk.defaultSdk().extendData.size() > before;
			}
		});
		JSONObject role = server.received("role").get(0);
		assertEquals("Hero", role.getString("role_name"));
		assertEquals("15", role.getString("role_level"));
		JSONObject sent = UCGameSdk.defaultSdk().extendData.get(before);
		assertEquals("loginGameRole", UCGameSdk.defaultSdk().extendDataTypes.get(before));
		assertEquals("r42", sent.getString("roleId"));
		assertEquals(7, sent.getInt("zoneId"));
		assertEquals("15", sent.getString("roleLevel"));
		// ROLE has no creation time, so roleCTime must be filled in, and the 1000000000 bound
		// rules out zero or small values.
		assertTrue(sent.getLong("roleCTime") > 1000000000L);
	}

	@Test
	public void payUnpaidIsCancelAndPaidIsSuccess() throws Exception {
		initSdk();
		login();
		SDKUtil.pay(PAY);
		// UCGameSdk answers -500 while unpaid, which must reach Lua as result 3. After
		// setPaid(true) it answers 0, which reaches Lua as 0 and is read at index 1 because the
		// first answer stays recorded.
		assertEquals("3", awaitLua(LUA_PAY, 0).getString("result"));
		JSONObject order = server.received("order").get(0);
		assertEquals("r42-7-t9", order.getString("cp_order_id"));
		assertEquals("60Gem", order.getString("goods_desc"));
		List<PaymentInfo> payments = UCGameSdk.defaultSdk().payments;
		// The transaction number handed to UCGameSdk must start with SDK, unlike the cp_order_id
		// sent to the server.
		assertTrue(payments.get(payments.size() - 1).transactionNumCP.startsWith("SDK"));

		UCGameSdk.defaultSdk().setPaid(true);
		SDKUtil.pay(PAY);
		assertEquals("0", awaitLua(LUA_PAY, 1).getString("result"));
	}

	@Test
	public void logoutClearsUserAndAnswersLua() throws Exception {
		initSdk();
		login();
		SDKUtil.logout();
		assertEquals("0", awaitLua(LUA_LOGOUT, 0).getString("result"));
		// Logout must also clear the user stored for the activity.
		assertNull(User.getInstance().getUserInfo(activity));
	}

	@Test
	public void exitFinishesTheGame() throws Exception {
		initSdk();
		SDKUtil.exit();
		idle(100);
		// UCGameSdk answers exit with -702, and after that the activity must be finishing.
		assertTrue(activity.isFinishing());
		assertEquals(16, SDKUtil.getChannelType());
	}
}
