/*
 * Adapts the UC game SDK's start-up and exit flow to the platform's init and exit notifiers. init
 * reads the channel's cp and game ids from AppConfig, starts the SDK with an InitCallback and
 * registers a logout listener; exit asks the SDK to close with an ExitCallback. Each callback maps
 * SDK status codes to a success or failure method here, which forwards to the notifier only if one
 * is registered. printThrowableInfo is also used by PayAdapter.
 */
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
		// The stack trace is written into a string first so it goes out as one log entry between
		// the begin and end markers.
		Log.e(TAG, "====printThrowableInfo begin====");
		StringWriter errors = new StringWriter();
		PrintWriter pw = new PrintWriter(errors);
		throwable.printStackTrace(pw);
		Log.e(TAG, errors.toString());

		Log.e(TAG, "====printThrowableInfo end====");
	}

	/**
	 * Copied from ActivityAdapter.TAG when this class is initialized; a later change to that field
	 * is not seen here.
	 */
	private static String TAG = ActivityAdapter.TAG;

	/**
	 * The holder class is loaded only on the first getInstance call, so the shared instance is
	 * created lazily and once.
	 */
	private static class AdapterHolder {
		static SdkAdapter INSTANCE = new SdkAdapter();

		private AdapterHolder() {
		}
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.INSTANCE;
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
			// Exceptions thrown while starting the exit are reported under the EXIT node and
			// passed to exitFailed(Throwable); the normal result arrives later through
			// ExitCallback.
			UCGameSdk.defaultSdk().exitSDK(
					activity,
					new ExitCallback(this, activity));
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	/**
	 * @param message
	 */
	public void exitFailed(String message) {
		// A null message reaches the notifier as an empty string.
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
			// Integer.valueOf throws NumberFormatException for a missing or non-numeric value,
			// e.g. a channel_cp_id of "abc", which the catch reports under INIT and passes to
			// initFailed(Throwable).
			gpi.setCpId(Integer.valueOf(AppConfig.getInstance().getConfigValue(
					"channel_cp_id")));
			gpi.setGameId(Integer.valueOf(AppConfig.getInstance()
					.getConfigValue("channel_game_id")));
			gpi.setEnablePayHistory(false);
			gpi.setEnableUserChange(false);
			gpi.setOrientation(AppConfig.getInstance().isLandScape() ? UCOrientation.LANDSCAPE
					: UCOrientation.PORTRAIT);
			// Init runs with the DEBUG log level; its result arrives through InitCallback, not as
			// a return value.
			UCGameSdk.defaultSdk().initSdk(activity, UCLogLevel.DEBUG, false,
					gpi, new InitCallback(this, activity));
			// Registered after initSdk in the same try, so if initSdk throws, the logout listener
			// is never set.
			UCGameSdk.defaultSdk().setLogoutNotifyListener(
					new LogoutNotifyCallback());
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

	/**
	 * Nothing in the shown code changes exitDialogEnabled, so this returns true.
	 */
	@Override
	public boolean isShowExitDialog() {
		// 返回true，表明显示渠道的退出界面
		return this.exitDialogEnabled;
	}

	private static class InitCallback implements UCCallbackListener<String> {
		private final Activity activity;
		final SdkAdapter adapter;

		InitCallback(final SdkAdapter adapter, final Activity activity) {
			this.adapter = adapter;
			this.activity = activity;
		}

		@Override
		public void callback(int statuscode, String data) {
			switch (statuscode) {
			case 0: // 初始化成功
				// Success is reported before the float button is made; any exception from
				// createFloatButton is swallowed so it cannot turn the reported success into a
				// failure.
				adapter.initSuccessed();
				try {
					UCGameSdk.defaultSdk().createFloatButton(activity);
				} catch (Exception e) {

				}

				break;
			case -100: // 初始化失败
				// The init notifier gets an empty message for this case.
				adapter.initFailed("");
				break;
			default:
				break;
			}
		}
	}

	private static class LogoutNotifyCallback implements UCCallbackListener<String> {

		@Override
		public void callback(int statuscode, String data) {
			// Only status 0 is handled, forwarding the logout to UserAdapter's logoutSuccessed;
			// any other code is ignored.
			switch (statuscode) {
			case 0:
				// 注销成功
				UserAdapter.getInstance().logoutSuccessed();
				break;
			default:
				break;
			}
		}
	}

	private static class ExitCallback implements UCCallbackListener<String> {
		private final Activity activity;
		final SdkAdapter adapter;

		ExitCallback(final SdkAdapter adapter, final Activity activity) {
			this.adapter = adapter;
			this.activity = activity;
		}

		@Override
		public void callback(int code, String msg) {
			// Only code -702 counts as a finished exit: the float button is destroyed and the exit
			// notifier told. Every other code leaves the notifier uncalled.
			if (-702 == code) {
				UCGameSdk.defaultSdk().destoryFloatButton(activity);
				adapter.exitSuccessed();
			}
		}
	}
}
