package com.peldavik.apiadapter;

import android.app.Activity;

/**
 * 渠道接入您游戏SDK的初始化相关接口适配器
 *
 */
public interface ISdkAdapter {
	
	/**检查更新适配接口
	 * @param activity
	 */
	public void checkUpdate(Activity activity);
	
	/**退出适配接口
	 * @param activity
	 */
	public void exit(Activity activity);
	
	/**获取渠道SDK版本号适配接口
	 * @return
	 */
	public String getChannelSdkVersion();
	
	/**获取渠道SDK子版本号適配接口
	 * @return
	 */
	public String getSdkSubVersion();
	
	/**初始化适配接口
	 * @param activity
	 */
	public void init(Activity activity);
	
	/**是否显示渠道SDK退出界面适配接口
	 * @return 是否显示渠道SDK退出界面
	 */
	public boolean isShowExitDialog();
}
