/*
 * Acts as a lazily created singleton that initializes and shuts down the SDK and relays each game
 * Activity lifecycle call, first to its adapter factory's activity adapter and then to the
 * matching plugin node. The two init methods decide which product code and key to use and then
 * call initSdk. initSdk records the screen orientation, registers a connectivity receiver if none
 * is registered, and stores the configuration and version values. It then starts Connect, the
 * adapter SDK and ExCollector, in that order. The receiver is held in a static field that initSdk
 * sets and onDestroy clears, and the stored activity is read back by getActivity, which User uses
 * for its plugin calls.
 */
package com.peldavik;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.peldavik.apiadapter.IAdapterFactory;
import com.peldavik.receiver.NetworkChangeReceiver;
import com.peldavik.ex.ExCollector;
import com.peldavik.ex.ExNode;
import com.peldavik.ex.ExUtils;
import com.peldavik.net.Connect;
import com.peldavik.plugin.PluginManager;
import com.peldavik.plugin.PluginNode;
import com.peldavik.utility.AdapterFactoryLoader;
import com.peldavik.utility.AppConfig;
import com.peldavik.utility.LoadingDialog;

/**
 * SDK的通用API接口类。
 *
 */
public class Sdk {

    private static final String TAG = "BaseLib.Sdk";
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static Sdk instance = null;            //唯一实例

    /**
     * Loaded once in the constructor; User loads its own factory separately through the same
     * loader.
     */
    private IAdapterFactory adapterFactory = null;

    /**
     * Holds the last Activity passed to initSdk or onStart, and is null before either runs.
     */
    private Activity activity;

	/**
	 * 网络变化状态监听接收器
	 */
	private static NetworkChangeReceiver networkReceiver = null;

    private Sdk() {
        //加载适配器工厂类实例。
        adapterFactory = AdapterFactoryLoader.createAdapterFactory();
    }

    /**
     * 初始化SDK
     * @param activity  当前上下文实例
     * @param productCode  游戏编号
     * @param productKey  游戏密钥
     */
    private void initSdk(Activity activity, String productCode, String productKey) {
        this.activity = activity;

        PluginManager.getInstance().init(activity);
        // This runs outside the try block, so an exception from PluginManager init or from a
        // BEFORE_INIT plugin propagates to the caller instead of being reported under ExNode.INIT.
        PluginManager.getInstance().callPlugin(PluginNode.BEFORE_INIT, activity);

		try {
		    //获取横竖屏方式
		    boolean isLandscape = false;
		    Configuration configuration = activity.getResources().getConfiguration();
		    int orientation = configuration.orientation;
		    // Only ORIENTATION_LANDSCAPE counts as landscape; portrait, square and undefined
		    // orientations all leave the flag false.
		    if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                isLandscape = true;
            }
		    Platform.getInstance().setIsLandScape(isLandscape);

		    // The null check stops a repeated init from registering a second receiver; the field
		    // is cleared only after a successful unregister in onDestroy.
		    if (networkReceiver == null) {
                networkReceiver = new NetworkChangeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                activity.registerReceiver(networkReceiver, intentFilter);
            }

            // When called through init(Activity), these values are the ones AppConfig already
            // holds, written back unchanged.
            AppConfig.getInstance().setProductCode(productCode);
            AppConfig.getInstance().setProductKey(productKey);

		    //传递SDK信息设置到自己的AppConfig中。
            AppConfig.getInstance().setSdkSubVersion(adapterFactory.adtSdk().getSdkSubVersion());
            AppConfig.getInstance().setChannelSdkVersion(adapterFactory.adtSdk().getChannelSdkVersion());
            Log.d(TAG, "BaseLib Version:" + AppConfig.getInstance().getSdkVersion());
            Log.d(TAG, "Channel SDK Version:" + AppConfig.getInstance().getChannelSdkVersion());
			
			//初始化网络连接管理
            Connect.getInstance().init(activity);

			//初始化SDK
            adapterFactory.adtSdk().init(activity);
			
			//初始化错误收集器
			ExCollector.init();
        } catch (Exception e) {
            Log.e(TAG, "=>init Exception = "+e.getMessage());
            ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.INIT);
        }
    }

    /**
     * @return the instance
     */
    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent){
        adapterFactory.adtActivity().onActivityResult(activity, requestCode, resultCode, intent);

        PluginManager.getInstance().callPlugin(PluginNode.ON_ACTIVITY_RESULT, activity);
    }

    /**
     * This method has no Activity parameter, so the plugin receives an empty string as its
     * argument.
     */
    public void onNewIntent(Intent intent){
        adapterFactory.adtActivity().onNewIntent(intent);

        PluginManager.getInstance().callPlugin(PluginNode.ON_NEW_INTENT, "");
    }			

	/**
	 * 在游戏Activity的onCreate中调用
	 * @param activity 当前上下文
	 */
    public void onCreate(Activity activity){
        // Each lifecycle method below keeps the same order, notifying the adapter first and the
        // plugins second.
        adapterFactory.adtActivity().onCreate(activity);

        PluginManager.getInstance().callPlugin(PluginNode.ON_CREATE, activity);
    }
	
	/**
	 * 在游戏Activity的onStart中调用
	 * @param activity 当前上下文
	 */
    public void onStart(Activity activity){

        // Refreshing the stored activity here makes getActivity follow whichever Activity was
        // started most recently.
        this.activity = activity;

        adapterFactory.adtActivity().onStart(activity);

        PluginManager.getInstance().callPlugin(PluginNode.ON_START, activity);
    }
	
	/**
	 * 在游戏Activity的onResume中调用
	 * @param activity 当前上下文
	 */
    public void onResume(Activity activity){
        adapterFactory.adtActivity().onResume(activity);

        PluginManager.getInstance().callPlugin(PluginNode.ON_RESUME, activity);
    }
	
	/**
	 * 在游戏Activity的onPause中调用
	 * @param activity 当前上下文
	 */
    public void onPause(Activity activity){
        adapterFactory.adtActivity().onPause(activity);

        PluginManager.getInstance().callPlugin(PluginNode.ON_PAUSE, activity);
    }
	
	/**
	 * 在游戏Activity的onStop中调用
	 * @param activity 当前上下文
	 */
    public void onStop(Activity activity){
        adapterFactory.adtActivity().onStop(activity);

        PluginManager.getInstance().callPlugin(PluginNode.ON_STOP, activity);
    }
	
	/**
	 * 在游戏Activity的onRestart中调用
	 * @param activity 当前上下文
	 */
    public void onRestart(Activity activity){
        adapterFactory.adtActivity().onRestart(activity);

        PluginManager.getInstance().callPlugin(PluginNode.ON_RESTART, activity);
    }
	
	/**
	 * 在游戏Activity的onDestroy中调用
	 * @param activity 当前上下文
	 */
    public void onDestroy(Activity activity){

		// Unregister failures are ignored; in that case the field stays non-null, so a later
		// initSdk will not register a new receiver.
		if (networkReceiver != null) {
			try {
				activity.unregisterReceiver(networkReceiver);
				networkReceiver = null;
			} catch (Exception e) {
			}
		}

        adapterFactory.adtActivity().onDestroy(activity);

        PluginManager.getInstance().callPlugin(PluginNode.ON_DESTROY, activity);
    }



    /**
     * 使用AppConfig中的游戏编号和密钥初始化SDK
     *
     * @param activity
     */
    public void init(Activity activity) {
        // If AppConfig has no code or key yet, those empty or unset values reach initSdk as they
        // are.
        this.initSdk(activity, AppConfig.getInstance().getProductCode(), AppConfig.getInstance().getProductKey());
    }

    /**
     * 初始化SDK
     *
     * @param activity
     * @param productCode 游戏编号
     * @param productKey 游戏密钥
     */
    public void init(Activity activity,String productCode, String productKey) {
        //渠道类型不为0且AppConfig中已有值时，使用AppConfig中的游戏参数。
        String productCodeTmp = productCode;
        String productKeyTmp = productKey;
        // Code and key are chosen independently. For example, with channel type 2, an AppConfig
        // code "A" and a caller code "B", "A" is used; with channel type 0, the caller's values
        // are always used.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductCode()) && AppConfig.getInstance().getChannelType() != 0) {
            productCodeTmp = AppConfig.getInstance().getProductCode();
        }
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductKey()) && AppConfig.getInstance().getChannelType() != 0) {
            productKeyTmp = AppConfig.getInstance().getProductKey();
        }

        this.initSdk(activity, productCodeTmp, productKeyTmp);
    }

	/**
	 * 结束游戏，回收资源
	 * @param activity
	 */
    public void exit(final Activity activity) {
        try { 
            // A failure in any step skips the steps after it, so the loading dialog may stay open,
            // and the error is reported under ExNode.EXIT.
            PluginManager.getInstance().callPlugin(PluginNode.BEFORE_EXIT, activity);
            adapterFactory.adtSdk().exit(activity);
            LoadingDialog.getInstance().dismiss();
        } catch (Exception e) {
            Log.e(TAG, "exit Exception = " + e.getMessage());
            ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.EXIT);
        }
    }

    /**
     * 是否使用SDK自己的退出对话框
     *
     * @return
     */
    public boolean isSDKShowExitDialog(){

       return adapterFactory.adtSdk().isShowExitDialog();

    }

    /**
     * @return the activity
     */
    public Activity getActivity() {
        return activity;
    }

    


}
