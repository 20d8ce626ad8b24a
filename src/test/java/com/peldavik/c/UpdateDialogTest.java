/*
 * Exercises the update check that User.login runs when version checking is on. The fake server
 * answers the update query, a dialog offers the new version, and a download runs through a
 * progress dialog to an install intent. Before each test the SDK is initialised and checking is
 * forced on, and the fake APK is 40 KB of the byte 7. Dialogs appear from asynchronous answers, so
 * they are found by polling the title of the latest dialog shown.
 */
package com.peldavik.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;

import com.peldavik.User;
import com.peldavik.utility.AppConfig;
import com.syvodex.util.GameHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check that User.login runs when the SDK server turns version checking on.
 */
public class UpdateDialogTest extends GameHarness {

	/**
	 * 40 * 1024 bytes, so progress reads in whole KB: 40KB in total and a maximum of 40.
	 */
	private final byte[] apk = new byte[40 * 1024];

	@Before
	public void checkVersions() throws Exception {
		Arrays.fill(apk, (byte) 7);
		initSdk();
		// Set after initSdk, since the init answer also sets this flag and would otherwise decide
		// it.
		AppConfig.getInstance().setCheckVersion(true);
	}

	private static Dialog awaitDialog(final String text) throws Exception {
		waitFor("dialog " + text, new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && shows(dialog, text);
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	private static boolean shows(Dialog dialog, String text) {
		CharSequence title = shadowOf(dialog).getTitle();
		// A substring match, so the text only has to be part of the title.
		return title != null && title.toString().contains(text);
	}

	private static void click(Dialog dialog, int which) throws Exception {
		((AlertDialog) dialog).getButton(which).performClick();
		// idle lets the click's handlers run before the test goes on.
		idle(50);
	}

	private File saveDir() {
		// A downloader is built here only to read the directory it saves into.
		return new File(new ApkDownloader(activity, null).saveDir);
	}

	@Test
	public void noNewerVersionGoesOnToLogin() throws Exception {
		User.getInstance().login(activity);
		// With no update offered, login goes straight on to result "0" after exactly one update
		// query.
		assertEquals("0", awaitLua(LUA_LOGIN, 0).getString("result"));
		assertEquals(1, server.received("update").size());
	}

	@Test
	public void optionalUpdateCanWaitOrDownloadToInstaller() throws Exception {
		server.offerUpdate(2, "1.1.0", false);
		User.getInstance().login(activity);
		Dialog found = awaitDialog("发现新版本");
		assertTrue(shadowOf((AlertDialog) found).getMessage().toString().contains("1.1.0"));
		// In an optional update the negative button closes the dialog and login carries on.
		click(found, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(found.isShowing());
		assertEquals("0", awaitLua(LUA_LOGIN, 0).getString("result"));

		server.serveApk(apk);
		User.getInstance().login(activity);
		click(awaitDialog("发现新版本"), AlertDialog.BUTTON_POSITIVE);
		waitFor("installer", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(activity).getNextStartedActivity();
		// Download ends with an ACTION_VIEW intent of the APK MIME type that points at a file
		// holding exactly the served bytes.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File saved = new File(install.getData().getPath());
		assertTrue(Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
		AlertDialog progress = null;
		// The last progress dialog shown is the download's; it reads 40KB / 40KB once the download
		// has finished.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof ProgressDialog) {
				progress = (AlertDialog) shown;
			}
		}
		assertEquals("40KB / 40KB", shadowOf(progress).getMessage().toString());
	}

	@Test
	public void cancelStopsDownloadAndRemovesPartialFile() throws Exception {
		server.offerUpdate(3, "1.2.0", false);
		server.serveApk(apk);
		server.holdApk();
		User.getInstance().login(activity);
		click(awaitDialog("发现新版本"), AlertDialog.BUTTON_POSITIVE);
		final ProgressDialog progress = (ProgressDialog) awaitDialog("正在下载");
		waitFor("progress", new Callable<Boolean>() {
			public Boolean call() {
				return progress.getProgress() > 0;
			}
		});
		// A maximum of 40 shows that progress is counted in KB.
		assertEquals(40, progress.getMax());
		click(progress, AlertDialog.BUTTON_NEGATIVE);
		server.releaseApk();
		awaitDialog("下载已取消");
		assertFalse(progress.isShowing());
		// After cancel the save directory holds no partial file and no installer has been started.
		assertEquals(0, saveDir().listFiles().length);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void failedDownloadOffersRetry() throws Exception {
		server.offerUpdate(4, "1.3.0", false);
		User.getInstance().login(activity);
		click(awaitDialog("发现新版本"), AlertDialog.BUTTON_POSITIVE);
		// No APK is served yet, so the download fails; idle lets the failure settle before the
		// retry.
		Dialog failed = awaitDialog("下载失败");
		idle(100);

		server.serveApk(apk);
		// Serving the APK before pressing retry lets the second attempt reach the installer.
		click(failed, AlertDialog.BUTTON_POSITIVE);
		waitFor("installer", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void mustUpdateOffersQuitInsteadOfLater() throws Exception {
		// A forced update turns the negative button into 退出; pressing it ends the flow with no
		// login request and no Lua answer.
		server.offerUpdate(5, "2.0.0", true);
		User.getInstance().login(activity);
		Dialog found = awaitDialog("发现新版本");
		Button quit = ((AlertDialog) found).getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("退出", quit.getText().toString());
		click(found, AlertDialog.BUTTON_NEGATIVE);
		idle(300);
		assertFalse(found.isShowing());
		assertTrue(server.received("login").isEmpty());
		assertTrue(lua(LUA_LOGIN).isEmpty());
	}
}
