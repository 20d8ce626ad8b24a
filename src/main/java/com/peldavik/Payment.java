/*
 * Singleton that runs a purchase: pay fires the BEFORE_PAY plugin hook and then calls doPay. doPay
 * checks for a logged-in user, normalizes the order, saves the role and hands the order to Connect
 * together with a wrapping notifier. On that notifier's success, the order goes to the adapter's
 * pay with the returned SDK order ID and extras; cancel and failure go to the game's notifier from
 * Platform when one is set. Any exception is logged, reported under ExNode.PAY and turned into a
 * failure callback.
 */
package com.peldavik;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.peldavik.apiadapter.IAdapterFactory;
import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.OrderInfo;
import com.peldavik.entity.UserInfo;
import com.peldavik.ex.ExCollector;
import com.peldavik.ex.ExNode;
import com.peldavik.ex.ExUtils;
import com.peldavik.net.Connect;
import com.peldavik.notifier.PayNotifier;
import com.peldavik.plugin.PluginManager;
import com.peldavik.plugin.PluginNode;
import com.peldavik.utility.AppConfig;
import com.peldavik.utility.AdapterFactoryLoader;
import com.peldavik.utility.RoleInfoUtil;

import java.math.BigDecimal;

public class Payment {
    private static Payment instance = null;
    IAdapterFactory adapterFactory = null;

    private Payment() {
        adapterFactory = AdapterFactoryLoader.createAdapterFactory();
    }

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
        PluginManager.getInstance().callPlugin(PluginNode.BEFORE_PAY, activity);
        doPay(activity, orderInfo, roleInfo);
    }

    private static final String TAG = "BaseLib.Payment";

    public void doPay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
        try {
            // Local notifier handed to Connect. Its onSuccess continues into the adapter's pay
            // instead of reporting success to the game.
            final PayNotifier mySdkPayNotifier = new PayNotifier() {
                @Override
                public void onCancel(String cpOrderID) {
                    if (Platform.getInstance().getPayNotifier() != null) {
                        Platform.getInstance().getPayNotifier().onCancel(cpOrderID);
                    }
                }

                @Override
                public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                    adapterFactory.adtPay().pay(activity, sdkOrderID, extrasParams, orderInfo, roleInfo);
                }

                @Override
                public void onFailed(String cpOrderID, String message, String trace) {
                    if (Platform.getInstance().getPayNotifier() != null) {
                        Platform.getInstance().getPayNotifier().onFailed(cpOrderID, message, trace);
                    }
                }
            };

            String payParams = adapterFactory.adtPay().getPayParams();
            // Both a null and the literal text "null" become an empty string before the params are
            // sent.
            if (payParams == null || payParams.equalsIgnoreCase("null")) payParams = "";

            UserInfo userInfo = adapterFactory.adtUser().getUserInfo(activity);
            // Without a logged-in user, the failure carries the order's cpOrderID and no request
            // is sent.
            if (userInfo == null) {
                mySdkPayNotifier.onFailed(orderInfo.getCpOrderID(), "用户未登陆", "");
                return;
            }

            checkOrderInfo(orderInfo, roleInfo);

            RoleInfoUtil.saveRoleInfo(roleInfo);

            Connect.getInstance().pay(activity, userInfo.getUID(), userInfo.getUserName(), userInfo.getToken(),
                    orderInfo, roleInfo, payParams, mySdkPayNotifier);
        } catch (Exception e) {
            Log.e(TAG, "=>doPay Exception = " + e.getMessage());
            ExUtils.printThrowableInfo(e);
            ExCollector.reportError(e, ExNode.PAY);
            if (Platform.getInstance().getPayNotifier() != null) {
                // A null orderInfo reports an empty cpOrderID instead of throwing again inside the
                // catch.
                Platform.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), e.getMessage(), "");
            }
        }
    }

    private void checkOrderInfo(OrderInfo orderInfo, GameRoleInfo roleInfo) {
        if (orderInfo != null) {
            // Goods ID remapping: the trimmed ID is Base64-encoded to form the config key, and the
            // config value is Base64-decoded. An empty or "0" result keeps the trimmed ID.
            String goodsId = orderInfo.getGoodsID().trim();
            String goodsIdBase64 = Base64.encodeToString(goodsId.getBytes(), Base64.NO_WRAP);
            String goodsIdConfig = AppConfig.getInstance().getConfigValue(goodsIdBase64);
            goodsIdConfig = new String(Base64.decode(goodsIdConfig, Base64.NO_WRAP));

            orderInfo.setGoodsID(TextUtils.isEmpty(goodsIdConfig)
                    || "0".equalsIgnoreCase(goodsIdConfig) ? goodsId : goodsIdConfig);


            String tmpGoodsDesc = orderInfo.getGoodsDesc();
            // A missing description (null, empty or "null") is built from the count and the name,
            // leaving out the count when it is 1. For example, count 60 with name Gold gives
            // 60Gold, and count 1 gives Gold.
            String goodsDesc = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                    + orderInfo.getGoodsName();
            orderInfo.setGoodsDesc(tmpGoodsDesc == null || tmpGoodsDesc.equalsIgnoreCase("null")
                    || TextUtils.isEmpty(tmpGoodsDesc) ? goodsDesc : tmpGoodsDesc);

            // Unit price is the amount divided by the count, rounded half up to two places, with a
            // floor of 1.0. It stays 1.0 when the amount or the count is not positive. For
            // example, 30 over 7 gives 4.29, and 6 over 60 gives 0.10, which is raised to 1.0.
            double fprice = 1.0;
            double tmpPrice = orderInfo.getAmount();
            int count = orderInfo.getCount();
            if (tmpPrice > 0 && count > 0) {
                BigDecimal bd = new BigDecimal(tmpPrice / count);
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                fprice = bd.doubleValue();
                if (fprice < 1.0) fprice = 1.0;
            }
            orderInfo.setPrice(fprice);
        } else {
            Log.e("BaseLib.PUs", "=>checkOrderInfo, roleInfo null error");
        }
    }


}
