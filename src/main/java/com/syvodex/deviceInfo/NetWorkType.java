/*
 * Integer codes for network state returned by DeviceNetType.getNetType.
 */
package com.syvodex.deviceInfo;

public interface NetWorkType {
	// 无网络
	public static final int NetWorkType_None = 1;
	
	// WIFI网络
	public static final int NetWorkType_WIFI = 2;
	
	// 2G网络
	public static final int NetWorkType_2G = 3;
	
	// 3G网络
	public static final int NetWorkType_3G = 4;
}
