/*
 * Checks that a login request to the SDK server puts up a dialog with an animated image, and that
 * the dialog closes once the login answer arrives. It then shows the dialog directly and expects
 * SDKUtil.exit() to close it, asserting right after exit without running the looper.
 */
package com.peldavik.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.peldavik.net.Connect;
import com.peldavik.entity.UserInfo;
import com.syvodex.empire.R;
import com.syvodex.util.GameHarness;
import com.syvodex.util.SDKUtil;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The loading dialog while an SDK server request is out.
 */
public class LoadingDialogTest extends GameHarness {

	@Test
	public void showsWhileLoginRequestIsOutAndGoesOnExit() throws Exception {
		initSdk();
		UserInfo user = new UserInfo();
		user.setUID("9");
		user.setUserName("u9");
		user.setToken("t9");
		Connect.getInstance().login(activity, user, null);
		// Only the first queued main-looper task runs here, so the dialog is checked before the
		// login answer can be handled.
		shadowOf(Looper.getMainLooper()).runOneTask();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) dialog.findViewById(R.id.quicksdk_img_loading);
		assertTrue(image.getDrawable() instanceof AnimationDrawable);
		waitFor("login answer", new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});

		LoadingDialog.getInstance().show(activity);
		Dialog shown = ShadowDialog.getLatestDialog();
		SDKUtil.exit();
		assertFalse(shown.isShowing());
	}
}
