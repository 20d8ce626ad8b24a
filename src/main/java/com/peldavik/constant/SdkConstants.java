/*
 * Holds fixed values shared across the SDK: version and build number, the device id key name, null
 * and flag strings, a debug switch, a library name, a default error code and a log tag.
 */
package com.peldavik.constant;

/**
 * SDK的基本常量
 *
 */
public final class SdkConstants {
	
	/**
	 * SDK版本号
	 */
	public static final String SDK_VERSION = "2.2.5";
	
	/**
	 * 版本号所对应的Build号
	 */
	public static final int VERSION_CODE = 1;
	
	/**
	 * 设备ID的键名
	 */
	public static final String DEVICE_ID_KEY = "device_id";
	
	public static final String ENABLED_FLAG = "1";
	
	/**
	 * 表示标准的字符串null
	 */
	public static final String NULL_VALUE = "null";
	
	/**
	 * 内部调试模式
	 */
	public static final boolean DEBUG_ENABLED = false;
	
	public static final String LIBRARY_NAME = "com_quicksdk";
	
	public static final String DEFAULT_ERROR_CODE = "30001";
	
	/**
	 * LOG标签
	 */
	public static final String LOG_TAG = "BaseLib";
}
