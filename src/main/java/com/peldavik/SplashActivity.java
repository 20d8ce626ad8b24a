/*
 * Shows a white splash screen, then starts this package's activity for the custom main action and
 * finishes itself.
 */
package com.peldavik;

import android.content.Intent;
import android.graphics.Color;

public class SplashActivity extends GameSplashActivity {
    @Override
    public int getBackgroundColor() {
        // 设置页面加载期间的背景颜色
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent();
        // setPackage restricts the intent so that it resolves only within this app.
        intent.setAction("game.intent.action.qk.MAIN");
        intent.setPackage(getPackageName());
        startActivity(intent);
        this.finish();
    }
}
