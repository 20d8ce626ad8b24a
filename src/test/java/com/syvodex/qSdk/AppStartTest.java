/*
 * Checks the app start without GameHarness, so no SDK server runs. It covers the application class
 * and the channel config from AppConfig, and the launcher splash moving from its first image to
 * the next before starting AppActivity and finishing. It also covers the channel splash handing on
 * through the game.intent.action.qk.MAIN action, and the refusal of encrypted config.
 */
package com.syvodex.qSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldavik.apiadapter.uc.AdapterFactory;
import com.peldavik.utility.AdapterFactoryLoader;
import com.peldavik.utility.AppConfig;
import com.peldavik.utility.SignatureUtil;
import com.syvodex.app.AppActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherLoadsConfigShowsSplashesThenOpensGame() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertEquals("uc", AppConfig.getInstance().getConfigValue("quicksdk_channel_name"));
		assertEquals("10086", AppConfig.getInstance().getProductCode());
		assertEquals(1, AppConfig.getInstance().getProductVersionCode());
		assertTrue(AdapterFactoryLoader.createAdapterFactory() instanceof AdapterFactory);

		// Only create() runs at first, so the first splash image and the absence of a started
		// activity are checked before any fade.
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
		SplashActivity splash = controller.get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		ImageView image = (ImageView) layout.getChildAt(0);
		assertEquals(drawable(splash, "splash_img_0"), shadowOf(image.getDrawable()).getCreatedFromResId());
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// Robolectric runs each fade to its end once the splash is drawn
		controller.start().resume().visible();
		assertEquals(drawable(splash, "splash_img_1"), shadowOf(image.getDrawable()).getCreatedFromResId());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void channelSplashHandsOnThroughGameAction() {
		com.peldavik.SplashActivity splash = Robolectric.buildActivity(com.peldavik.SplashActivity.class).setup().get();
		// Five seconds of main-looper time let the channel splash reach the point where it starts
		// the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals("game.intent.action.qk.MAIN", next.getAction());
		// The intent is resolved through the package manager, so this passes only if AppActivity
		// declares that action.
		ResolveInfo target = splash.getPackageManager().resolveActivity(next, 0);
		assertEquals(AppActivity.class.getName(), target.activityInfo.name);
	}

	@Test
	public void encryptedConfigIsRefused() {
		// decrypt must throw UnsupportedOperationException; a normal return reaches fail, and any
		// other exception escapes the catch, so both fail the test.
		try {
			SignatureUtil.decrypt("c2VjcmV0", "key");
			fail("an encrypted config must not be read");
		} catch (UnsupportedOperationException expected) {
		}
	}

	/**
	 * getIdentifier returns 0 for an unknown name, so a missing splash image makes the comparison
	 * with the created drawable id fail.
	 */
	private static int drawable(SplashActivity splash, String name) {
		return splash.getResources().getIdentifier(name, "drawable", splash.getPackageName());
	}
}
