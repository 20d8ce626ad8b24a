/*
 * Hosts the Cocos2d-x game and lays a full-screen splash image over it, with AppUtil keeping a
 * handle to that image. Each lifecycle callback, new intent and activity result runs the
 * framework's handling first and then goes to SDKUtil. Resume and pause also reach an analytics
 * helper.
 */
package com.syvodex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvodex.analytics.AnalyticHelper;
import com.syvodex.constDef.SDKDef;
import com.syvodex.util.AppUtil;
import com.syvodex.util.FileUtil;
import com.syvodex.util.SDKUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: the Cocos2d-x view with the logo laid over it until Lua hides it; its
 * lifecycle goes on to SDKUtil and the analytics.
 */
public class AppActivity extends Cocos2dxActivity {

	private final AnalyticHelper analyticHelper = new AnalyticHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is handed to AppUtil right after the framework's onCreate, before
		// FileUtil.init and before the logo is set up.
		AppUtil.setContext(this);
		FileUtil.init();

		ImageView logoView = new ImageView(this);
		logoView.setImageResource(SDKDef.getRSplash());
		logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// addContentView adds the logo on top of the game view instead of replacing it, so the
		// game keeps rendering underneath the logo.
		addContentView(logoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		AppUtil.setLogoView(logoView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each callback follows the same order: super first, then the SDK.
		SDKUtil.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKUtil.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKUtil.onResume();
		// Analytics is told about a resume only after the SDK has been told.
		analyticHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKUtil.onPause();
		// Pause reaches the SDK first and the analytics helper after it.
		analyticHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKUtil.onStop();
	}

	/**
	 * SDKUtil.onDestroy ends the process, so it comes last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKUtil.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKUtil.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKUtil.onActivityResult(requestCode, resultCode, data);
	}
}
