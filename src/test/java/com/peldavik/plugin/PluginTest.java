/*
 * Checks that a plugin named in the config's plugins array is called at each node with that node's
 * arguments. RecordingPluginInit registers one recorder for every PluginNode, and each recorder
 * appends the node followed by the call's arguments to a static list. Each test starts with that
 * list cleared, and at() filters it by node while keeping call order.
 */
package com.peldavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.UserInfo;
import com.peldavik.utility.AppConfig;
import com.syvodex.util.GameHarness;
import com.syvodex.util.SDKUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * A plugin named in the config's "plugins" array, called at each node with the node's arguments.
 */
public class PluginTest extends GameHarness {

	/**
	 * Static because the plugin is created from its class name in the config rather than by the
	 * test.
	 */
	static final List<Object[]> calls = new ArrayList<Object[]>();

	/** The IPluginInit that the config names: one recording plugin at every node. */
	public static class RecordingPluginInit implements IPluginInit {
		@Override
		public void registerPlugins(PluginManager mgr) {
			for (final PluginNode node : PluginNode.values()) {
				mgr.registerPlugin(node, new IPlugin() {
					@Override
					public void callPlugin(Object... args) {
						// Slot 0 holds the node, so the call's own arguments start at index 1.
						Object[] call = new Object[args.length + 1];
						call[0] = node;
						System.arraycopy(args, 0, call, 1, args.length);
						calls.add(call);
					}
				});
			}
		}
	}

	@Before
	public void namePlugin() {
		// Set before init so that the plugin is already in place for the BEFORE_INIT call.
		AppConfig.getInstance().addConfigArrays("plugins", Arrays.asList(RecordingPluginInit.class.getName()));
		calls.clear();
	}

	private static List<Object[]> at(PluginNode node) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] call : calls) {
			// Identity comparison is enough here because enum constants are singletons.
			if (call[0] == node) {
				found.add(call);
			}
		}
		return found;
	}

	@Test
	public void pluginsRunAtLoginPayLogoutAndExit() throws Exception {
		SDKUtil.init();
		// BEFORE_INIT receives the activity as its first argument.
		assertSame(activity, at(PluginNode.BEFORE_INIT).get(0)[1]);
		awaitLua(LUA_INIT, 0);
		login();
		assertEquals(1, at(PluginNode.BEFORE_LOGIN).size());
		Object[] afterLogin = at(PluginNode.AFTER_LOGIN).get(0);
		// AFTER_LOGIN receives the activity, a status and the user info, whose user name is noName
		// in this harness.
		assertEquals(PluginStatus.LOGIN_SUCCESS, afterLogin[2]);
		assertEquals("noName", ((UserInfo) afterLogin[3]).getUserName());

		SDKUtil.setUserInfo("{\"create_role\":2,\"user_id\":\"r1\",\"user_name\":\"Ann\",\"server_id\":\"3\"}");
		waitFor("role plugin", new Callable<Boolean>() {
			public Boolean call() {
				return !at(PluginNode.SET_GAME_ROLE).isEmpty();
			}
		});
		Object[] role = at(PluginNode.SET_GAME_ROLE).get(0);
		assertEquals("Ann", ((GameRoleInfo) role[2]).getGameRoleName());
		// SET_GAME_ROLE receives the role built from Lua's JSON, with TRUE as the argument after
		// it.
		assertEquals(Boolean.TRUE, role[3]);

		SDKUtil.pay("{\"user_id\":\"u\",\"server_id\":\"1\",\"product_id\":\"g\",\"product_name\":\"G\",\"price\":6,"
				+ "\"gold\":1,\"purchase_info_token\":\"k\"}");
		awaitLua(LUA_PAY, 0);
		assertEquals(1, at(PluginNode.BEFORE_PAY).size());
		// The pay ends with PAY_CANCEL, and the last argument joins user_id, server_id and
		// purchase_info_token with dashes: u-1-k.
		assertEquals(Arrays.asList(PluginNode.AFTER_PAY, activity, PluginStatus.PAY_CANCEL, "u-1-k"),
				Arrays.asList(at(PluginNode.AFTER_PAY).get(0)));

		SDKUtil.logout();
		awaitLua(LUA_LOGOUT, 0);
		assertEquals(1, at(PluginNode.BEFORE_LOGOUT).size());
		assertEquals(PluginStatus.LOGOUT_SUCCESS, at(PluginNode.AFTER_LOGOUT).get(0)[2]);

		SDKUtil.exit();
		assertEquals(1, at(PluginNode.BEFORE_EXIT).size());
	}

	@Test
	public void refusedLoginRunsPluginsUnless30001() throws Exception {
		initSdk();
		server.refuseLogin("30001", "维护");
		SDKUtil.login();
		idle(1800);
		// Refusal code 30001 runs no AFTER_LOGIN plugin.
		assertTrue(at(PluginNode.AFTER_LOGIN).isEmpty());
		server.refuseLogin("40002", "bad token");
		login();
		// Any other refusal code reaches the plugin as LOGIN_FAILED.
		assertEquals(PluginStatus.LOGIN_FAILED, at(PluginNode.AFTER_LOGIN).get(0)[2]);
	}

	@Test
	public void lifecycleReachesAdapterThenPlugins() throws Exception {
		initSdk();
		ShadowLog.clear();
		calls.clear();
		// Robolectric's restart() runs onRestart and then onStart, which is why four controller
		// calls give five callbacks.
		controller.pause().stop().restart().resume();
		List<String> adapterLog = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("channel.uc")) {
			adapterLog.add(item.msg);
		}
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume"), adapterLog);
		List<PluginNode> nodes = new ArrayList<PluginNode>();
		for (Object[] call : calls) {
			nodes.add((PluginNode) call[0]);
			// Every lifecycle plugin call receives an Activity as its first argument.
			assertTrue(call[1] instanceof Activity);
		}
		assertEquals(Arrays.asList(PluginNode.ON_PAUSE, PluginNode.ON_STOP, PluginNode.ON_RESTART,
				PluginNode.ON_START, PluginNode.ON_RESUME), nodes);
	}
}
