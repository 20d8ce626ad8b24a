package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): there is no GL
 * view and no GL thread, so work meant for the GL thread runs on the UI thread.
 */
public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
