package com.syvodex.util;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldavik.utility.AppConfig;
import com.syvodex.app.AppActivity;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.uc.gamesdk.UCGameSdk;
import sdkserver.SdkServer;

/**
 * Starts the game as Android does (GameApplication, then AppActivity) with the SDK server
 * stand-in on a free port, and registers the Lua callbacks as the game's scripts do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	public static final int LUA_INIT = 11, LUA_LOGIN = 12, LUA_LOGOUT = 13, LUA_PAY = 14;

	protected SdkServer server;
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startGame() throws Exception {
		// This list and the SDK singleton are static and outlive a test, so they are reset before
		// each one.
		Cocos2dxLuaJavaBridge.calls.clear();
		UCGameSdk.defaultSdk().setPaid(false);
		UCGameSdk.defaultSdk().setLoginAnswer(0);
		// Port 0 picks a free port; the URL goes into the config before the activity is built, so
		// the game talks to it.
		server = new SdkServer(AppConfig.getInstance().getProductKey(), 0);
		AppConfig.getInstance().addConfigValue("sdk_server_url", server.getUrl());
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// Cleared after setup, so only the test's own calls are in the log.
		TalkingDataGA.log.clear();
		// Reset so each test's SDKUtil.init() runs anew.
		SDKUtil._is_init = false;
		LuaListener.registerluaListener("init", LUA_INIT, 0);
		LuaListener.registerluaListener("login", LUA_LOGIN, 0);
		LuaListener.registerluaListener("logout", LUA_LOGOUT, 0);
		LuaListener.registerluaListener("pay", LUA_PAY, 0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lua's SDKUtil.init(), waiting for the SDK server's init answer. */
	protected void initSdk() throws Exception {
		// Counted first, so an earlier init report cannot satisfy the wait.
		final int before = server.received("init").size();
		SDKUtil.init();
		waitFor("server init", new Callable<Boolean>() {
			public Boolean call() {
				return server.received("init").size() > before;
			}
		});
		idle(200);
	}

	/** Lua's SDKUtil.login(), waiting for the login callback. */
	protected JSONObject login() throws Exception {
		int before = lua(LUA_LOGIN).size();
		SDKUtil.login();
		return awaitLua(LUA_LOGIN, before);
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// Idling runs the callbacks posted so far; the sleep gives background threads time to
			// answer.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Runs the main looper for about the given time, letting background answers come in. */
	public static void idle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The final idle means idle(0) still runs what is queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the Cocos2d-x stand-in received for one Lua function, in order. */
	public static List<JSONObject> lua(int functionId) throws Exception {
		List<JSONObject> answers = new ArrayList<JSONObject>();
		// A copy is looped over so the list can grow meanwhile.
		for (String call : new ArrayList<String>(Cocos2dxLuaJavaBridge.calls)) {
			// An entry reads "id:json", split at the first colon, because the JSON itself holds
			// colons.
			int colon = call.indexOf(':');
			if (Integer.parseInt(call.substring(0, colon)) == functionId) {
				answers.add(new JSONObject(call.substring(colon + 1)));
			}
		}
		return answers;
	}

	/** Waits for a Lua answer after the first {@code before} ones and returns it. */
	public static JSONObject awaitLua(final int functionId, final int before) throws Exception {
		waitFor("Lua function " + functionId, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return lua(functionId).size() > before;
			}
		});
		// Returns the first answer after the first before ones, not the latest.
		return lua(functionId).get(before);
	}
}
