/*
 * Gathers the device fields that reports carry, from one shared instance that keeps the
 * application context when there is one. The device id falls back from the telephony id to the
 * Android id and ends as "" rather than null. Screen size and density are read from the display
 * metrics on each call.
 */
package com.peldavik.utility;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 上报用的设备信息
 */
public final class DeviceInfo {

    private static DeviceInfo instance = null;

    private final Context context;

    private DeviceInfo(Context context) {
        // Holding the application context keeps a passed Activity from being retained by the
        // singleton.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        // Only the first caller's context is used; contexts passed to later calls are ignored.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * The telephony device id, or the Android id when the phone gives none.
     */
    public String getDeviceId() {
        String deviceId = null;
        // Any failure here, such as a SecurityException when phone-state permission is missing, is
        // swallowed so that the Android id fallback still runs.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
        }
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null: "" when both sources give nothing.
        return deviceId == null ? "" : deviceId;
    }

    public String getDeviceOs() {
        return "android";
    }

    public String getDeviceOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getDpi() {
        return metrics().densityDpi;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
