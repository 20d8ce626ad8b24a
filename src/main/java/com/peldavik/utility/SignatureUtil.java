package com.peldavik.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;

/**
 * 签名工具
 */
public final class SignatureUtil {

    private static final String TAG = "BaseLib.SignatureUtil";

    /**
     * @return the lower-case hex MD5 of the UTF-8 text, or "" on failure
     */
    public static String md5(String text) {
        try {
            // A null text throws inside the try, so it returns "" like any other failure.
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            Log.e(TAG, "md5 Exception = " + e.getMessage());
            return "";
        }
    }

    /**
     * @return the MD5 of the app's signing certificate, or "" when it has none
     */
    @SuppressWarnings("deprecation")
    public static String getSignMd5(Context context) {
        try {
            // GET_SIGNATURES is deprecated, which is why the warning is suppressed.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, even when the app has more than one.
            return toHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            Log.e(TAG, "getSignMd5 Exception = " + e.getMessage());
            return "";
        }
    }

    /**
     * An encrypted channel config is not read: this refuses it. Ship a plain channelcfg.xml.
     */
    public static String decrypt(String content, String key) {
        Log.e(TAG, "encrypted channelcfg.xml is not read; ship the config in plain text");
        // Always throws, and both arguments are ignored. Callers get
        // UnsupportedOperationException, not a string.
        throw new UnsupportedOperationException("encrypted channel config is not read");
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask keeps the value in 0..255, so byte -1 prints "ff", not "ffffffff". %02x
            // pads, so 10 prints "0a". An MD5 gives 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
