package com.peldavik.apiadapter;

import android.app.Activity;

/**
 * 渠道SDK功能扩展接口适配器
 *
 */
public interface IExtendAdapter {
	
	/**调用渠道SDK对应方法的适配接口
	 * @param activity
	 * @param functionCode
	 * @return
	 */
	public String callFunction(Activity activity, int functionCode);
	
	/**判断是否支持functionCode代表的方法
	 * @param functionCode
	 * @return
	 */
	public boolean isFunctionSupported(int functionCode);
}
