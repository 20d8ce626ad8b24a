/*
 * Singleton facade over the adapter factory's extension feature and the app configuration. Feature
 * checks and calls go to the factory's adtExtend(), while config lookups and the channel type go
 * straight to AppConfig.
 */
package com.peldavik;

import android.app.Activity;

import com.peldavik.apiadapter.IAdapterFactory;
import com.peldavik.utility.AppConfig;
import com.peldavik.utility.AdapterFactoryLoader;

public class Extend {
    private IAdapterFactory adapterFactory = null;
    private static Extend instance = null;

    private Extend() {
        adapterFactory = AdapterFactoryLoader.createAdapterFactory();
    }

    /**
     * Creates the single instance lazily on the first call. The constructor loads the adapter
     * factory once, and every later call reuses it.
     */
    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public boolean isFunctionSupported(int type) {
        return adapterFactory.adtExtend().isFunctionSupported(type);
    }

    public String callFunction(Activity activity, int type) {
        return adapterFactory.adtExtend().callFunction(activity, type);
    }

    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }

    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }
}
