/*
 * Holds the process-wide set of callbacks the game registers with the SDK, plus two pass-through
 * settings. The game calls the chained setters, and other SDK code reads the notifiers back
 * through the getters. Login, logout, account switch and pay are stored wrapped, exit is stored in
 * a logging wrapper, and init is stored exactly as given. Screen orientation goes straight to
 * AppConfig and the exit-dialog question to Sdk, so neither is kept here.
 */
package com.peldavik;

import com.peldavik.notifier.ExitNotifier;
import com.peldavik.notifier.ExitNotifierLogger;
import com.peldavik.notifier.InitNotifier;
import com.peldavik.notifier.LoginNotifier;
import com.peldavik.notifier.LoginNotifierWrapper;
import com.peldavik.notifier.LogoutNotifier;
import com.peldavik.notifier.LogoutNotifierWrapper;
import com.peldavik.notifier.PayNotifier;
import com.peldavik.notifier.PayNotifierWrapper;
import com.peldavik.notifier.SwitchAccountNotifier;
import com.peldavik.notifier.SwitchAccountNotifierWrapper;
import com.peldavik.utility.AppConfig;

/**
 * 平台回调设置类。
 *
 * <p>The game's notifiers are held inside the wrappers, so the AFTER_* plugins run with each
 * outcome.</p>
 */
public class Platform {
    /**
     * Created by the first getInstance call and reused by every later call.
     */
    private static Platform instance = null;

    private InitNotifier initNotifier = null;
    /**
     * Each notifier field stays null until its setter runs, so a getter called earlier returns
     * null.
     */
    private LoginNotifier loginNotifier = null;
    private LogoutNotifier logoutNotifier = null;
    private SwitchAccountNotifier switchAccountNotifier = null;
    private PayNotifier payNotifier = null;
    private ExitNotifier exitNotifier = null;

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    private Platform() {
    }

    /**
     * Recorded in AppConfig, where the channel adapters read it.
     */
    public void setIsLandScape(boolean isLandScape) {
        AppConfig.getInstance().setIsLandScape(isLandScape);
    }

    /**
     * Reads the Sdk's flag on every call; nothing is cached here.
     */
    public boolean isShowExitDialog() {
        return Sdk.getInstance().isSDKShowExitDialog();
    }

    /**
     * Unlike the other setters, this one stores the game's object itself, so getInitNotifier
     * returns the same instance.
     */
    public Platform setInitNotifier(InitNotifier notifier) {
        this.initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        // The getter returns this wrapper, not the object passed in, so comparing it with the
        // game's notifier by identity gives false.
        this.loginNotifier = new LoginNotifierWrapper(notifier);
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        this.logoutNotifier = new LogoutNotifierWrapper(notifier);
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        this.switchAccountNotifier = new SwitchAccountNotifierWrapper(notifier);
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        this.payNotifier = new PayNotifierWrapper(notifier);
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        // Exit gets a logging wrapper rather than one of the *Wrapper classes the other setters
        // use.
        this.exitNotifier = new ExitNotifierLogger(notifier);
        return this;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }
}
