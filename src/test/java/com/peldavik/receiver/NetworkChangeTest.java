/*
 * Checks the connectivity receiver that SDK init registers. A connectivity broadcast calls the Lua
 * function registered with NetReceiver (id 21) with result change. The net type the broadcast
 * records is carried as wifi in the next init report, and Sdk.onDestroy unregisters the receiver.
 */
package com.peldavik.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldavik.Sdk;
import com.peldavik.net.Connect;
import com.syvodex.netchange.NetReceiver;
import com.syvodex.util.GameHarness;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A connectivity broadcast: the net type that reports carry, and Lua's registered function.
 */
public class NetworkChangeTest extends GameHarness {

	/**
	 * Matches receivers with isInstance, so a subclass of the given type also counts.
	 */
	private static boolean registered(Class<?> type) {
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
			if (type.isInstance(receiver)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void broadcastChangesReportedNetTypeAndCallsLuaUntilDestroy() throws Exception {
		initSdk();
		assertTrue(registered(NetworkChangeReceiver.class));
		NetReceiver.registerLuaBack(21);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow connectivity manager is made to report a connected Wi-Fi network before the
		// broadcast is sent.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("change", awaitLua(21, 0).getString("result"));

		// A second init report shows the net type that the broadcast stored; index 0 is initSdk's
		// report and index 1 is this one.
		Connect.getInstance().init(activity);
		waitFor("second init report", new Callable<Boolean>() {
			public Boolean call() {
				return server.received("init").size() > 1;
			}
		});
		assertEquals("wifi", server.received("init").get(1).getString("net_type"));

		// After onDestroy the receiver must no longer be registered.
		Sdk.getInstance().onDestroy(activity);
		assertFalse(registered(NetworkChangeReceiver.class));
	}
}
