package com.peldavik.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.peldavik.Platform;
import com.peldavik.apiadapter.ISdkAdapter;
import com.peldavik.ex.ExCollector;
import com.peldavik.ex.ExNode;
import com.peldavik.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UC SDK 初始化相关接口处理<br>
 *
 */
public class SdkAdapter implements UCCallbackListener<String>, ISdkAdapter {
	/**
	 * @param throwable
	 */
	public static void printThrowableInfo(Throwable throwable) {
		// Writes the full stack trace to the log as a single entry, with begin and end markers
		// around it.
		Log.e(TAG, "====printThrowableInfo begin====");
		StringWriter errors = new StringWriter();
		PrintWriter pw = new PrintWriter(errors);
		throwable.printStackTrace(pw);
		Log.e(TAG, errors.toString());

		Log.e(TAG, "====printThrowableInfo end====");
	}

	/**
	 * Copied when the class is loaded, so it may still be empty if that happens before
	 * onApplicationInit runs.
	 */
	private static String TAG = ActivityAdapter.TAG;

	public static SdkAdapter getInstance() {
		return SdkAdapter$AdapterHolder.INSTANCE;
	}

	// 标记是否在游戏内显示渠道的退出界面
	private boolean exitDialogEnabled = true;

	public SdkAdapter() {
		super();
	}

	@Override
	public void callback(int statuscode, String data) {
		// UC SDK 的初始化相关的其他回调，不用在此做处理

	}

	// 检测应用版本更新
	@Override
	public void checkUpdate(Activity activity) {
		// UC的SDK不需要处理升级
	}

	@Override
	public void exit(Activity activity) {
		Log.d(TAG, "exit");
		try {
			UCGameSdk.defaultSdk().exitSDK(
					activity,
					new SdkAdapter$3(this, activity));
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	/**
	 * @param message
	 */
	public void exitFailed(String message) {
		Log.e(TAG, "exit failed :" + message);
		if (Platform.getInstance().getExitNotifier() != null) {
			Platform.getInstance()
					.getExitNotifier()
					.onFailed(null == message ? "" : message,
							"");
		}
	}

	/**
	 * @param throwable
	 */
	public void exitFailed(Throwable throwable) {
		Log.e(TAG, "exit failed");
		SdkAdapter.printThrowableInfo(throwable);

		if (Platform.getInstance().getExitNotifier() != null) {
			Platform.getInstance()
					.getExitNotifier()
					.onFailed(throwable.getMessage(), "");
		}
	}

	public void exitSuccessed() {
		Log.d(TAG, "exit successed");
		if (Platform.getInstance().getExitNotifier() != null) {
			Platform.getInstance().getExitNotifier().onSuccess();
		}

	}

	@Override
	public String getChannelSdkVersion() {
		// Fixed version strings for this channel build.
		return "5.2.3.5";
	}

	@Override
	public String getSdkSubVersion() {
		return "35";
	}

	@Override
	public void init(final Activity activity) {
		Log.d(TAG, "init");

		try {
			GameParamInfo gpi = new GameParamInfo();
			// The cp and game ids must be numeric config values; a missing or non-numeric value
			// throws and is reported as an init failure.
			gpi.setCpId(Integer.valueOf(AppConfig.getInstance().getConfigValue(
					"channel_cp_id")));
			gpi.setGameId(Integer.valueOf(AppConfig.getInstance()
					.getConfigValue("channel_game_id")));
			gpi.setEnablePayHistory(false);
			gpi.setEnableUserChange(false);
			gpi.setOrientation(AppConfig.getInstance().isLandScape() ? UCOrientation.LANDSCAPE
					: UCOrientation.PORTRAIT);
			// Init runs with the DEBUG log level; its result arrives through SdkAdapter$1, not as
			// a return value.
			UCGameSdk.defaultSdk().initSdk(activity, UCLogLevel.DEBUG, false,
					gpi, new SdkAdapter$1(this, activity));
			// Registers the listener after init, so a UC logout is forwarded to UserAdapter.
			UCGameSdk.defaultSdk().setLogoutNotifyListener(
					new SdkAdapter$2(this));
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	/**
	 * @param message
	 */
	public void initFailed(String message) {
		Log.e(TAG, "init failed:" + message);
		if (Platform.getInstance().getInitNotifier() != null) {
			Platform.getInstance()
					.getInitNotifier()
					.onFailed(null == message ? "" : message,
							"");
		}
	}

	/**
	 * @param throwable
	 */
	public void initFailed(Throwable throwable) {
		Log.e(TAG, "init failed");
		printThrowableInfo(throwable);
		if (Platform.getInstance().getInitNotifier() != null) {
			Platform.getInstance()
					.getInitNotifier()
					.onFailed(throwable.getMessage(), "");
		}
	}

	public void initSuccessed() {
		Log.d(TAG, "init successed");
		if (Platform.getInstance().getInitNotifier() != null) {
			Platform.getInstance().getInitNotifier().onSuccess();
		}
	}

	@Override
	public boolean isShowExitDialog() {
		// 返回true，表明显示渠道的退出界面
		return this.exitDialogEnabled;
	}
}
