/*
 * Application class whose onCreate only delegates to its parent, adding no startup work.
 */
package com.syvodex.qSdk;

public class GameApplication extends com.peldavik.GameApplication{

    @Override
    public void onCreate() {

        super.onCreate();
    }
}
