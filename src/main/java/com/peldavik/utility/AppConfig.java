/*
 * Holds the channel config's key/value pairs and string arrays in one process-wide instance,
 * together with run-time state such as the product code and key, orientation, net type and the
 * flags that the SDK server's init answer sets. init asks ConfigLoader to load the config, then
 * copies product_id and product_key out of the maps, so those two fields reflect only what the
 * maps hold when init runs. Lookups never return null: a missing key gives "" or an empty list,
 * and a missing or non-numeric channel_type gives 0.
 */
package com.peldavik.utility;

import android.content.Context;
import android.util.Log;

import com.peldavik.constant.SdkConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SDK配置：渠道配置文件 (channelcfg.xml) 的值与运行时状态
 */
public class AppConfig {

    private static final String TAG = "BaseLib.AppConfig";

    /**
     * Created by the first getInstance call and shared by every later caller.
     */
    private static AppConfig instance = null;

    /**
     * Plain config entries by key; addConfigValue overwrites an existing key, so the last value
     * added wins.
     */
    private final HashMap<String, String> configValues = new HashMap<String, String>();
    /**
     * Named string lists from the config; as with the plain values, a later add for the same key
     * replaces the earlier list.
     */
    private final HashMap<String, List<String>> configArrays = new HashMap<String, List<String>>();

    /**
     * Stays "" until init or a setter runs; init overwrites it with the config's product_id, which
     * is "" when that key is absent.
     */
    private String productCode = "";
    private String productKey = "";
    private String sdkSubVersion = "";
    private String channelSdkVersion = "";
    /**
     * Stays 0 if init cannot read the package info.
     */
    private int productVersionCode = 0;
    private boolean isLandScape = false;
    private String netType = "";

    // 以下由SDK服务器的初始化应答设置
    private String sessionID = "";
    private boolean isCheckVersion = false;
    private boolean isCloseServer = false;
    private String closeServerMsg = "";

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
    }

    /**
     * Loads the channel config from the assets and takes the app's version code.
     */
    public void init(Context context) {
        // Loading has to come first, because the two lookups below read whatever the config maps
        // hold once it returns.
        ConfigLoader.loadConfig(context);
        productCode = getConfigValue("product_id");
        productKey = getConfigValue("product_key");
        try {
            // versionCode is the installed package's integer version; any exception here is logged
            // and leaves the earlier value in place.
            productVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e(TAG, "init version code Exception = " + e.getMessage());
        }
    }

    /**
     * @return the value, or "" when the config lacks the key
     */
    public String getConfigValue(String key) {
        String value = configValues.get(key);
        return value == null ? "" : value;
    }

    public void addConfigValue(String key, String value) {
        configValues.put(key, value);
    }

    public void addConfigArrays(String key, List<String> values) {
        configArrays.put(key, values);
    }

    /**
     * @return the array, or an empty list when the config lacks the key
     */
    public List<String> getConfigArrays(String key) {
        List<String> values = configArrays.get(key);
        // A new list is made for each missing key, so anything a caller adds to it is not stored.
        return values == null ? new ArrayList<String>() : values;
    }

    /**
     * @return the config's channel_type, 0 when it is missing or not a number
     */
    public int getChannelType() {
        try {
            // trim lets " 3 " parse as 3; a missing key gives "", which throws
            // NumberFormatException and so yields 0.
            return Integer.parseInt(getConfigValue("channel_type").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    /**
     * Comes from the compile-time constant, not from the channel config.
     */
    public String getSdkVersion() {
        return SdkConstants.SDK_VERSION;
    }

    public String getSdkSubVersion() {
        return sdkSubVersion;
    }

    public void setSdkSubVersion(String sdkSubVersion) {
        this.sdkSubVersion = sdkSubVersion;
    }

    public String getChannelSdkVersion() {
        return channelSdkVersion;
    }

    public void setChannelSdkVersion(String channelSdkVersion) {
        this.channelSdkVersion = channelSdkVersion;
    }

    public int getProductVersionCode() {
        return productVersionCode;
    }

    /**
     * Also a compile-time constant rather than a config value.
     */
    public boolean getDebugMode() {
        return SdkConstants.DEBUG_ENABLED;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public boolean isLandScape() {
        return isLandScape;
    }

    public void setIsLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public boolean isCheckVersion() {
        return isCheckVersion;
    }

    public void setCheckVersion(boolean isCheckVersion) {
        this.isCheckVersion = isCheckVersion;
    }

    public boolean getIsCloseServer() {
        return isCloseServer;
    }

    public void setIsCloseServer(boolean isCloseServer) {
        this.isCloseServer = isCloseServer;
    }

    public String getColseServerMsg() {
        return closeServerMsg;
    }

    public void setCloseServerMsg(String closeServerMsg) {
        this.closeServerMsg = closeServerMsg;
    }
}
