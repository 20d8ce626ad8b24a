/*
 * Runs the whole start as a printed walkthrough rather than a set of checks. It starts an SDK
 * server on a free port, lets the launcher splash run, and builds AppActivity from the intent the
 * splash starts. It then calls init, login, setUserInfo, pay, logout and exit as the Lua scripts
 * do, printing the new Lua callbacks after each step. Only the final finishing state is asserted.
 */
package com.syvodex.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peldavik.utility.AppConfig;
import com.syvodex.app.AppActivity;
import com.syvodex.qSdk.SplashActivity;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * Starts the app as Android does, then does what the game's Lua scripts do, printing each Lua
 * callback as the Cocos2d-x stand-in receives it. Run alone: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * Position of the first Lua callback not yet printed, so each print shows only what arrived
	 * since the one before.
	 */
	private int printed = 0;

	@Test
	public void start() throws Exception {
		SdkServer server = new SdkServer(AppConfig.getInstance().getProductKey(), 0);
		AppConfig.getInstance().addConfigValue("sdk_server_url", server.getUrl());
		System.out.println("SDK server stand-in at " + server.getUrl() + ", channel "
				+ AppConfig.getInstance().getConfigValue("quicksdk_channel_name"));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("launcher: " + splash.getClass().getName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash done, starts " + next.getComponent().getClassName());
		// The game activity is built from the splash's own intent, so it starts with whatever that
		// intent carries.
		AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();

		// These ids 1 to 4 differ from GameHarness's 11 to 14, and the awaitLua calls below must
		// use the same ids.
		LuaListener.registerluaListener("init", 1, 0);
		LuaListener.registerluaListener("login", 2, 0);
		LuaListener.registerluaListener("logout", 3, 0);
		LuaListener.registerluaListener("pay", 4, 0);

		System.out.println("Lua: SDKUtil.init()");
		SDKUtil.init();
		GameHarness.awaitLua(1, 0);
		// After the Lua init answer, 300 ms more of looper time lets the server's init answer be
		// handled before login.
		GameHarness.idle(300);
		print();
		System.out.println("Lua: SDKUtil.login()");
		SDKUtil.login();
		GameHarness.awaitLua(2, 0);
		print();
		System.out.println("Lua: SDKUtil.setUserInfo(role)");
		SDKUtil.setUserInfo("{\"create_role\":2,\"user_id\":\"r42\",\"user_name\":\"Hero\",\"server_id\":\"7\","
				+ "\"user_level\":\"15\",\"vip_level\":\"3\",\"balance\":\"600\",\"party_name\":\"Lions\"}");
		// Nothing is awaited after setUserInfo, so a fixed 1.5 s of looper time runs before the
		// server's role reports are printed.
		GameHarness.idle(1500);
		System.out.println("server got role " + server.received("role"));
		System.out.println("Lua: SDKUtil.pay(order)");
		SDKUtil.pay("{\"user_id\":\"r42\",\"server_id\":\"7\",\"product_id\":\"gem60\",\"product_name\":\"Gem\","
				+ "\"extra_data\":\"x1\",\"server_name\":\"S7\",\"user_name\":\"Hero\",\"user_level\":15,"
				+ "\"vip_level\":3,\"balance\":\"600\",\"party_name\":\"Lions\",\"price\":6,\"gold\":60,"
				+ "\"purchase_info_token\":\"t9\"}");
		GameHarness.awaitLua(4, 0);
		print();
		System.out.println("Lua: SDKUtil.logout()");
		SDKUtil.logout();
		GameHarness.awaitLua(3, 0);
		print();
		System.out.println("Lua: SDKUtil.exit()");
		SDKUtil.exit();
		GameHarness.idle(100);
		System.out.println("AppActivity finishing: " + game.isFinishing());
		assertTrue(game.isFinishing());
		server.stop();
	}

	private void print() {
		// The calls list is read by position, so each callback is printed once, in the order it
		// was recorded.
		while (printed < Cocos2dxLuaJavaBridge.calls.size()) {
			System.out.println("  Lua callback " + Cocos2dxLuaJavaBridge.calls.get(printed++));
		}
	}
}
