/*
 * Prepares request payloads in two forms. buildEncryptedReport merges device details, AppConfig
 * fields and caller params into JSON, DES-encrypts it with the product key using DesCipher's
 * transformation, and Base64-encodes it with Base64Codec. signParams sorts params into a key=value
 * string, appends the product key and returns its MD5 from SignatureUtil. Both read AppConfig, so
 * the config must be loaded first.
 */
package com.peldavik.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peldavik.ex.ExUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/***
 * 请求参数签名与加密
 */
public final class ReportSigner {
    private static final String TAG = "BaseLib ARU";

    /**
     * 在传输参数的时候进行 DES 加密
     * <p>
     * 加密方式为 DES_ECB,填充使用PKCS5，密钥为 productKey
     * </p>
     *
     * @return 打包之后的请求字符串，如果失败只返回空字符串
     */
    public static String buildEncryptedReport(Context context, HashMap<String, Object> params) {
        String sRet = "";
        // With no context no device data can be read, so "" is returned at once.
        if (null == context) {
            Log.e(TAG, "ga context is null, return");
            return sRet;
        }

        JSONObject jobParams = new JSONObject();
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

        try {
            jobParams.put("channel_code", AppConfig.getInstance().getChannelType());
            jobParams.put("platform", 1);
            jobParams.put("device_id", deviceInfo.getDeviceId());
            jobParams.put("device_os", deviceInfo.getDeviceOs());
            jobParams.put("device_os_v", deviceInfo.getDeviceOsVersion());
            jobParams.put("device_name", deviceInfo.getDeviceName());
            jobParams.put("sdk_v", AppConfig.getInstance().getSdkVersion());
            jobParams.put("sdk_sub_v", AppConfig.getInstance().getSdkSubVersion());
            jobParams.put("channel_sdk_v", AppConfig.getInstance().getChannelSdkVersion());
            jobParams.put("product_v", AppConfig.getInstance().getProductVersionCode());
            jobParams.put("session_id", AppConfig.getInstance().getSessionID());
            int is_debug = AppConfig.getInstance().getDebugMode() ? 1 : 0;
            jobParams.put("debug", is_debug);
            jobParams.put("screen_height", deviceInfo.getScreenHeight());
            jobParams.put("screen_width", deviceInfo.getScreenWidth());
            jobParams.put("dpi", deviceInfo.getDpi());
            jobParams.put("net_type", AppConfig.getInstance().getNetType());
            long time_stamp = System.currentTimeMillis();
            jobParams.put("time", time_stamp);
            jobParams.put("package_name", context.getPackageName());
            jobParams.put("sign_md5", SignatureUtil.getSignMd5(context));

            // Caller params are put last, so a key such as "time" or "platform" overrides the
            // built-in value.
            for (String key : params.keySet()) {
                jobParams.put(key, params.get(key));
            }

        } catch (Exception e) {
            // A failure here stops filling the object, but the fields added so far are still
            // encrypted below.
            Log.e(TAG, "ga Exception");
            ExUtils.printThrowableInfo(e);
        }

        String plainText = jobParams.toString();

        try {
            String productKey = AppConfig.getInstance().getProductKey();
            // (1)构造 key 对象
            SecretKeySpec key = new SecretKeySpec(productKey.getBytes(), "DES");
            // (2)获取 DES 加密模块
            Cipher cipher = Cipher.getInstance(DesCipher.DES_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            sRet = Base64Codec.base64Encode(cipher.doFinal(plainText.getBytes()));
            if (null == sRet || TextUtils.isEmpty(sRet))
                Log.e(TAG, "ga error");
        } catch (Exception e) {
            Log.e(TAG, "ga des Exception = " + e.getMessage());
            ExUtils.printThrowableInfo(e);
        }

        return sRet;
    }

    /**
     * 给所有参数签名
     *
     * @return 已签名的字符串
     */
    public static String signParams(HashMap<String, String> params) {
        // The product key is joined after the sorted pairs. For example {b=2, a=1} with key K
        // hashes "a=1&b=2&K".
        String sSignOri = buildSignString(params);
        sSignOri = sSignOri + "&" + AppConfig.getInstance().getProductKey();
        String sRet = SignatureUtil.md5(sSignOri);
        if (TextUtils.isEmpty(sRet)) {
            Log.e(TAG, "gs error sRet = " + sRet);
        }
        return sRet;
    }

    private static String buildSignString(HashMap<String, String> params) {
        // 排序
        List<String> keys = new ArrayList<>(params.keySet());
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase ones.
        // Values go in as-is, with no encoding, and a null value appears as "null".
        Collections.sort(keys);
        String retValue = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // The last pair gets no trailing '&'. An empty map returns "", so its signature is md5
            // of "&" plus the key.
            if (i == keys.size() - 1) {
                retValue += key + "=" + value;
            } else {
                retValue += key + "=" + value + "&";
            }
        }
        return retValue;
    }
}
