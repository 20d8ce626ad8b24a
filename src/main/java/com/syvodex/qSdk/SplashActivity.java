/*
 * Splash screen with a white background. When the splash ends, it starts AppActivity and finishes
 * itself, so Back does not return to it.
 */
package com.syvodex.qSdk;

import android.content.Intent;
import android.graphics.Color;

import com.syvodex.app.AppActivity;
import com.peldavik.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    public int getBackgroundColor()
    {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }
}
