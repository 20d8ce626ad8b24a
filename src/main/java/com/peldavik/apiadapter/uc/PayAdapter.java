/*
 * Sends the game's pay request to the UC game SDK and turns the SDK's later result into calls on
 * the platform's pay notifier. pay stores the order in this singleton, builds a PaymentInfo from
 * order and role data and hands the SDK a PayCallback. That callback calls paySuccessed or
 * payCanceled, which read the stored fields. Each notifier call is skipped when no pay notifier is
 * registered.
 */
package com.peldavik.apiadapter.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.peldavik.Platform;
import com.peldavik.apiadapter.IPayAdapter;
import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.OrderInfo;
import com.peldavik.ex.ExCollector;
import com.peldavik.ex.ExNode;
import com.peldavik.utility.AppConfig;

/**
 * UC SDK 支付接口处理<br>
 *
 */
public class PayAdapter implements IPayAdapter {

	private static class AdapterHolder {
		static PayAdapter INSTANCE = new PayAdapter();

		private AdapterHolder() {
		}
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.INSTANCE;
	}

	private String TAG = ActivityAdapter.TAG;

	/**
	 * Set by each pay call and read by the result methods; a later pay call replaces both this
	 * field and orderInfo, so only the latest order is tracked.
	 */
	private String orderId;

	private OrderInfo orderInfo;

	public PayAdapter() {
		super();
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo,
			GameRoleInfo gameRoleInfo) {
		// UC SDK没有此方法

	}

	/**
	 * Joins a fixed base address with the configured channel type and product code, separated by a
	 * slash.
	 */
	public String getCallbackURL() {
		StringBuilder builder = new StringBuilder();
		builder.append("http://callback.sdk.example/callback/")
				.append(AppConfig.getInstance().getChannelType())
				.append("/")
				.append(AppConfig.getInstance().getProductCode());

		return builder.toString();
	}

	public String getGoodsDes() {
		StringBuilder builder = new StringBuilder();
		// For count 3 and goods name "Gem" the result is "3Gem"; for count 1 it is just "Gem".
		// orderInfo must already have been set by pay.
		if (orderInfo.getCount() != 1) { // 如果　count = 1 ,则count不用带在描述里面
			builder.append(orderInfo.getCount());
		}
		builder.append(orderInfo.getGoodsName());

		return builder.toString();
	}

	public String getOrderId() {
		// Falls back to the game's own order id when the passed id is null or empty, e.g. orderId
		// "" with game order id "A1" gives "A1".
		return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderID() : orderId;
	}

	@Override
	public String getPayParams() {
		return null;
	}

	@Override
	public void pay(Activity activity, String orderId, String extension,
			OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		Log.d(TAG, "pay");
		if (orderInfo == null) {
			Log.e(TAG, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}

		// Stored before the SDK call because PayCallback reaches the order through these fields,
		// not through parameters.
		this.orderId = orderId;
		this.orderInfo = orderInfo;

		// A null gameRoleInfo or any exception from the SDK lands in the catch, which reports it
		// under the PAY node and passes it to payFailed(Throwable).
		try {
			PaymentInfo paymentInfo = new PaymentInfo();
			// 设置自定义参数
			paymentInfo.setCustomInfo("callback");
			paymentInfo.setRoleId(gameRoleInfo.getGameRoleID());
			paymentInfo.setRoleName(gameRoleInfo.getGameRoleName());
			paymentInfo.setGrade(gameRoleInfo.getGameRoleLevel());
			paymentInfo.setAmount((float) orderInfo.getAmount());
			paymentInfo.setTransactionNumCP(getOrderId());
			UCGameSdk.defaultSdk()
					.pay(paymentInfo, new PayCallback(this));
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	public void payCanceled() {
		Log.d(TAG, "pay canceled");
		if (Platform.getInstance().getPayNotifier() != null) {
			Platform.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	/**
	 * @param throwable
	 */
	public void payFailed(Throwable throwable) {
		Log.e(TAG, "pay failed");
		SdkAdapter.printThrowableInfo(throwable);

		// orderInfo is read here without a null check; the shown caller is pay's catch block,
		// which runs only after orderInfo has been stored.
		if (Platform.getInstance().getPayNotifier() != null) {
			Platform.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(),
							throwable.getMessage(), "");
		}
	}

	/**
	 * @param error
	 */
	public void payFailed(String error) {
		Log.e(TAG, "pay failed: " + error);

		if (Platform.getInstance().getPayNotifier() != null) {
			// 订单信息可能尚未设置
			Platform.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
							null == error ? "" : error, "");
		}
	}

	public void paySuccessed() {
		Log.d(TAG, "pay success");

		if (Platform.getInstance().getPayNotifier() != null) {
			// Passes the orderId field as given, which may be empty, next to the game's order id
			// and its extras.
			Platform.getInstance()
					.getPayNotifier()
					.onSuccess(orderId, orderInfo.getCpOrderID(),
							orderInfo.getExtrasParams());
		}
	}

	private static class PayCallback implements UCCallbackListener<cn.uc.gamesdk.open.OrderInfo> {
		final PayAdapter adapter;

		PayCallback(final PayAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void callback(int statuscode, cn.uc.gamesdk.open.OrderInfo orderinfo) {
			switch (statuscode) {
			// 0 is success and -500 the user leaving payment; every other status code is ignored here.
			case 0: // 支付成功
				adapter.paySuccessed();
				break;
			case -500: // 用户退出支付
				adapter.payCanceled();
				break;

			default:
				break;
			}
		}
	}
}
