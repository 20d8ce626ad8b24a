/*
 * Builds the adapter factory for the configured channel by reading "quicksdk_channel_name" from
 * AppConfig and creating com.peldavik.apiadapter.<channel>.AdapterFactory by reflection. The
 * config has to be loaded before this is called, and any failure along the way yields null.
 */
package com.peldavik.utility;

import android.text.TextUtils;

import com.peldavik.apiadapter.IAdapterFactory;
import com.peldavik.ex.ExUtils;

/**
 * 渠道加载器
 * 
 * <p>
 * 根据不同的渠道，创建渠道工厂类 {@link IAdapterFactory}。 工厂类会读取配置中的渠道类型（字段为quicksdk_channel_name），
 * 根据渠道类型加载对应的渠道适配-工厂类。
 * </p>
 */
@SuppressWarnings("TryWithIdenticalCatches")
public final class AdapterFactoryLoader {

    /**
     * 默认的渠道类型
     */
    private static final String DEFAULT_CHANNEL = "undefined";

    /**
     * 创建渠道工厂类
     *
     * @return 渠道工厂类，如果加载失败，返回 null
     */
    public static IAdapterFactory createAdapterFactory() {
        String channel = DEFAULT_CHANNEL;
        try {
            // If the lookup throws, channel stays "undefined". A null or empty value is replaced
            // with the same default just below, so the class name never has an empty segment.
            channel = AppConfig.getInstance().getConfigValue("quicksdk" + "_channel_name");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }

        String adapterClazzName = "com.peldavik.apiadapter." + channel + ".AdapterFactory";
        IAdapterFactory result = null;

        try {
            // newInstance needs an accessible no-argument constructor. A missing class, a failing
            // constructor or a class that is not an IAdapterFactory is caught, logged and leaves
            // result null.
            result = (IAdapterFactory) Class.forName(adapterClazzName).newInstance();
        } catch (Exception e) {
            ExUtils.printThrowableInfo(e);
        }

        return result;
    }
}
