/*
 * Exercises what the Lua scripts ask of the game shell and the device, each test running against
 * the AppActivity that GameHarness starts. Many of these calls finish on the main looper, so tests
 * run idle or waitFor before reading state. Device answers such as the device id, SIM operator and
 * network state are set through Robolectric shadows first.
 */
package com.syvodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.peldavik.Extend;
import com.peldavik.FuncType;
import com.syvodex.deviceInfo.DeviceInfo;
import com.syvodex.deviceInfo.DeviceNetType;
import com.syvodex.deviceInfo.NetWorkType;
import com.syvodex.empire.R;
import com.syvodex.pasteboard.Pasteboard;
import com.syvodex.util.AppUtil;
import com.syvodex.util.BackListener;
import com.syvodex.util.Debug;
import com.syvodex.util.FileUtil;
import com.syvodex.util.GameHarness;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the Lua scripts ask of the game shell and the device.
 */
public class AppActivityTest extends GameHarness {

	@Test
	public void logoShowsUntilLuaHidesItAndUrlOpens() throws Exception {
		ImageView logo = (ImageView) AppUtil.getLogoView();
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(R.drawable.empire_sp, shadowOf(logo.getDrawable()).getCreatedFromResId());
		DeviceInfo.hideLogoView();
		// idle(0) still runs one pass of the main looper, and that pass is where the hide takes
		// effect.
		idle(0);
		assertEquals(View.INVISIBLE, logo.getVisibility());

		DeviceInfo.updateOpenUrl("https://example.com/news");
		idle(0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news", view.getDataString());
	}

	@Test
	public void deviceInfoAndNetTypeComeFromTheDevice() throws Exception {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSimOperatorName("CMCC");
		JSONObject info = new JSONObject(DeviceInfo.getDeviceInfo());
		// Only the end of deviceCode is fixed: it must finish with a plus sign followed by the
		// device id set above.
		assertTrue(info.getString("deviceCode").endsWith("+860000000000001"));
		assertEquals(android.os.Build.BRAND + "|" + android.os.Build.MODEL, info.getString("deviceType"));
		assertEquals("1.0.0", info.getString("clientVersion"));
		assertEquals(10001, info.getInt("source_id"));
		assertEquals("1.0.0", DeviceInfo.getClientVersion());
		// With the clock at 86400999 ms, the expected uptime is 86400, which is whole seconds with
		// the remaining 999 ms dropped.
		SystemClock.setCurrentTimeMillis(86400999L);
		assertEquals(86400, DeviceInfo._no_log_getUpTime());
		assertTrue(AppUtil.getCarrierInfo().endsWith("SimOperatorName: CMCC"));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each network is set and then removed, so every check sees one connection at most: WiFi
		// maps to WIFI, mobile to 3G, and none to None.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(NetWorkType.NetWorkType_WIFI, DeviceNetType.getNetType());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(NetWorkType.NetWorkType_3G, DeviceNetType.getNetType());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(NetWorkType.NetWorkType_None, DeviceNetType.getNetType());
	}

	@Test
	public void versionsCompareByTheirParts() {
		assertEquals(2, AppUtil.getMajorVersion("2.5.1"));
		assertEquals(5, AppUtil.getMinorVersion("2.5.1"));
		assertEquals(0, AppUtil.getMinorVersion("2.5"));
		assertEquals(1, AppUtil.getRevisionVersion("2.5.1"));
		// isNewVersion is true only when the second version is higher. Equal versions and an empty
		// first version give false, and the minor part outranks the revision, as 1.3.0 against
		// 1.2.9 shows.
		assertTrue(AppUtil.isNewVersion("1.2.3", "1.3.0"));
		assertTrue(AppUtil.isNewVersion("1.2.3", "1.2.4"));
		assertFalse(AppUtil.isNewVersion("1.3.0", "1.2.9"));
		assertFalse(AppUtil.isNewVersion("1.2.3", "1.2.3"));
		assertFalse(AppUtil.isNewVersion("", "1.2.3"));
	}

	@Test
	public void notificationPostsAfterDelayAndClearRemovesPending() throws Exception {
		final NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		AppUtil.SetIsBackGround(true);
		DeviceInfo.Notification("城池已建好", 1, "build");
		// After 300 ms nothing may be posted yet, because the delay of 1 is in seconds, as the
		// 30-day case below written as 30 * 24 * 3600 shows.
		idle(300);
		assertEquals(0, shadowOf(manager).size());
		waitFor("notification", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(manager).size() == 1;
			}
		});
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(R.drawable.icon, notification.icon);
		assertEquals(activity.getString(R.string.notify_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("城池已建好", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// a delay of 30 days does not overflow into the past
		DeviceInfo.Notification("later", 30 * 24 * 3600, "far");
		idle(1500);
		assertEquals(1, shadowOf(manager).size());
		// The count must fall to 0 right after the call, with no looper run in between.
		DeviceInfo.ClearNotification();
		assertEquals(0, shadowOf(manager).size());

		// a tick without the activity leaves the entry queued for the next one
		AppUtil.setContext(null);
		DeviceInfo.Notification("无界面", 0, "ctx");
		// The zero-delay entry passes at least one tick with no context, and the waitFor below
		// needs it posted later without a second call.
		idle(1200);
		AppUtil.setContext(activity);
		waitFor("notification after the activity is back", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(manager).size() == 1;
			}
		});
	}

	@Test
	public void clipboardGetsTrimmedText() throws Exception {
		// The leading spaces and the trailing space and newline must all be gone once one looper
		// pass has run.
		Pasteboard.setCopy("  ABC-123 \n");
		idle(0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("ABC-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void filesListMoveDeleteReadAndDebugLog() throws Exception {
		String dir = FileUtil.getResFileDir();
		assertTrue(new File(dir).isDirectory());
		FileOutputStream out = new FileOutputStream(dir + "a.txt");
		out.write("hello".getBytes("UTF-8"));
		out.close();
		new File(dir + "b.png").createNewFile();
		// Only a.txt passes the txt filter, and b.png is there to be left out.
		assertEquals(1, FileUtil.getFileNameList(dir, "txt", null, null).size());

		String target = dir + "new/deep/";
		// The folders new/deep/ do not exist yet, so the move must create them; moving a missing
		// source returns false.
		assertTrue(FileUtil.moveFile2NewFile(dir, "a.txt", target, "c.txt"));
		assertFalse(new File(dir + "a.txt").exists());
		assertEquals("hello", new String(FileUtil.getFileBuff(target + "c.txt"), "UTF-8"));
		assertFalse(FileUtil.moveFile2NewFile(dir, "missing.txt", target, "d.txt"));
		assertTrue(FileUtil.deleteFile(target + "c.txt"));
		assertFalse(FileUtil.isExsistFile(target + "c.txt"));

		Debug.DebugLog("first line");
		Debug.DebugLog("second line");
		// Debug lines go to java_debug.json in the resource directory, and the first line must
		// come before the second.
		String log = new String(FileUtil.getFileBuff(dir + "java_debug.json"), "UTF-8");
		assertTrue(log.indexOf("first line") < log.indexOf("second line"));
	}

	@Test
	public void backHandlerAndExtendAnswerLua() throws Exception {
		// With Lua function 31 registered as the back handler, a back press must answer it with
		// result 1.
		BackListener.registerBackHand(31);
		BackListener.KeyDowBack();
		assertEquals(1, awaitLua(31, 0).getInt("result"));

		// On this channel, SHOW_TOOLBAR is unsupported and calling it returns an empty string.
		assertFalse(Extend.getInstance().isFunctionSupported(FuncType.SHOW_TOOLBAR));
		assertEquals("", Extend.getInstance().callFunction(activity, FuncType.SHOW_TOOLBAR));
		assertEquals("20001", Extend.getInstance().getExtrasConfig("channel_cp_id"));
		assertEquals(16, Extend.getInstance().getChannelType());
		assertNull(AppUtil.getSplitTempFileName("noext"));
	}
}
