package com.peldavik.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 渠道接入您游戏SDK的Activity生命周期相关接口适配器
 *
 */
public interface IActivityAdapter {
	
	/**页面跳转或返回适配接口
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	
	
	/**Application初始化适配接口
	 * @param applicationContext 应用程序上下文
	 */
	public void onApplicationInit(Context applicationContext);
	
	/**Activity的OnCreate附加事件适配接口
	 * @param activity
	 */
	public void onCreate(Activity activity);
	
	/**
	 * 
	 * Activity的OnDestory附加事件适配接口
	 * @param activity
	 */
	public void onDestroy(Activity activity);
	
	/**Activity的OnNewIntent附加事件适配接口
	 * @param intent
	 */
	public void onNewIntent(Intent intent);
	
	/**Activity的OnPause附加事件适配接口
	 * @param activity
	 */
	public void onPause(Activity activity);
	
	/**Activity的OnRestart附加事件适配接口
	 * @param activity
	 */
	public void onRestart(Activity activity);
	
	/**Activity的OnResume附加事件适配接口
	 * @param activity
	 */
	public void onResume(Activity activity);
	
	/**Activity的OnStart附加事件适配接口
	 * @param activity
	 */
	public void onStart(Activity activity);
	
	/**Activity的OnStop附加事件适配接口
	 * @param activity
	 */
	public void onStop(Activity activity);
}
