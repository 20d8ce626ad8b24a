package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. It answers
 * at once through the given callbacks: init 0, login 0 with a fresh session id, exit -702, pay
 * -500 (unpaid). Only a test's own setPaid(true) makes pay answer 0, and only a test's own
 * setLoginAnswer makes login answer otherwise (-600 cancel, -10 failure). What the game hands it
 * (init parameters, listeners, float-button calls, extend data, payments) is kept for a run to
 * read.
 */
public class UCGameSdk {

	private static final UCGameSdk instance = new UCGameSdk();

	public GameParamInfo gameParamInfo;
	public UCCallbackListener<String> loginListener;
	public UCCallbackListener<String> logoutNotifyListener;
	public final List<String> floatButtonCalls = new ArrayList<String>();
	public final List<String> extendDataTypes = new ArrayList<String>();
	public final List<JSONObject> extendData = new ArrayList<JSONObject>();
	public final List<PaymentInfo> payments = new ArrayList<PaymentInfo>();
	private boolean paid = false;
	private int loginAnswer = 0;
	private String sid = "";

	public static UCGameSdk defaultSdk() {
		return instance;
	}

	/** For a test's own call only: the next payments answer paid (0) instead of unpaid (-500). */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** For a test's own call only: what the next logins answer. */
	public void setLoginAnswer(int code) {
		this.loginAnswer = code;
	}

	public void initSdk(Activity activity, UCLogLevel logLevel, boolean debugMode,
			GameParamInfo gameParamInfo, UCCallbackListener<String> listener) {
		this.gameParamInfo = gameParamInfo;
		listener.callback(0, "init success");
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		this.logoutNotifyListener = listener;
	}

	public void login(UCCallbackListener<String> listener) {
		this.loginListener = listener;
		if (loginAnswer == 0) {
			sid = UUID.randomUUID().toString();
		}
		listener.callback(loginAnswer, "login");
	}

	public String getSid() {
		return sid;
	}

	public void logout() {
		sid = "";
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(-702, "exit");
	}

	public void pay(PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener) {
		payments.add(paymentInfo);
		listener.callback(paid ? 0 : -500, new OrderInfo());
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataTypes.add(type);
		extendData.add(data);
	}

	public void createFloatButton(Activity activity) {
		floatButtonCalls.add("create");
	}

	public void showFloatButton(Activity activity, double x, double y) {
		floatButtonCalls.add("show");
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCalls.add("destroy");
	}
}
