/*
 * Application subclass that loads configuration and installs error collection before the base
 * context attaches. In onCreate it builds the adapter factory and lets the adapter initialize.
 */
package com.peldavik;

import android.app.Application;
import android.content.Context;

import com.peldavik.apiadapter.IAdapterFactory;
import com.peldavik.ex.ExCollector;
import com.peldavik.utility.AppConfig;
import com.peldavik.utility.AdapterFactoryLoader;

public class GameApplication extends Application {
    private IAdapterFactory adapterFactory = null;


    @Override
    protected void attachBaseContext(Context base) {
        // Config is loaded from the raw base context before super.attachBaseContext, so it is in
        // place before onCreate builds the adapter factory.
        AppConfig.getInstance().init(base);
        ExCollector.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        adapterFactory = AdapterFactoryLoader.createAdapterFactory();
        // The adapter's application hook runs before super.onCreate, with this Application as its
        // argument.
        adapterFactory.adtActivity().onApplicationInit(this);
        super.onCreate();
    }

}
