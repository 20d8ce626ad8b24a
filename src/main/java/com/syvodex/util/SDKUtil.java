/*
 * Static bridge between the game's script side and the SDK. It initializes the SDK once,
 * registering notifiers that pass most results on to LuaListener, turns JSON strings from the game
 * into GameRoleInfo and OrderInfo objects, and forwards activity lifecycle events. Login, logout
 * and role updates are not called directly: sendMes posts a numbered message from a worker thread
 * after one second, and the handler then makes the User call. Payments go synchronously to
 * Payment.pay, and SDK calls take their activity from AppUtil.getContext().
 */
package com.syvodex.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.peldavik.Extend;
import com.peldavik.Payment;
import com.peldavik.Platform;
import com.peldavik.Sdk;
import com.peldavik.User;
import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.OrderInfo;
import com.peldavik.entity.UserInfo;
import com.peldavik.notifier.ExitNotifier;
import com.peldavik.notifier.InitNotifier;
import com.peldavik.notifier.LoginNotifier;
import com.peldavik.notifier.LogoutNotifier;
import com.peldavik.notifier.PayNotifier;
import com.peldavik.notifier.SwitchAccountNotifier;
import com.syvodex.constDef.SDKDef;

import java.util.HashMap;
import java.util.Map;

public class SDKUtil {
    static int APP_ID = 0;
    static String APP_KEY = "";
    /**
     * One shared Gson instance parses both the AcountInfo and the PaymentInfo JSON.
     */
    static final Gson gson = new Gson();
    /**
     * Set on the first init call, so later calls skip registering notifiers and initializing the
     * SDK again.
     */
    static boolean _is_init = false;
    /**
     * Hold the latest values from setUserInfo until sendMes copies them into a message.
     */
    private static GameRoleInfo _roleInfo = null;
    private static int _create_role;

    /**
     * JSON shape read by setUserInfo. Gson maps fields by name, so the names must match the keys
     * the game sends. create_role selects between the handler's create and upgrade branches.
     */
    public class AcountInfo {
        public int create_role;
        public String user_id;//玩家ID
        public String user_name;//玩家名称
        public String server_id;//玩家所在的服务器ID
        public String user_level;//玩家当前等级
        public String vip_level;//当前vip等级
        public String balance;//充值点数
        public String party_name;//工会/家族/门派名称
    }

    /**
     * JSON shape read by pay. price becomes the order amount and gold, truncated to int, becomes
     * the item count, so checkOrderInfo later divides price by gold to get the unit price.
     */
    public class PaymentInfo {

        public String user_id;//用户的id
        public String server_id;//服务器的id
        public String product_id;//商品id
        public String product_name;//商品名称
        public String extra_data;//支付回调需要返回的数据

        public String server_name;//服务器名称
        public String user_name;//用户名称
        public int user_level;//用户等级
        public int vip_level;//用户VIP等级
        public String balance;//用户余额
        public String party_name;//工会/家族

        public double price;//商品的单价
        public double gold;//商品的数量

        public String purchase_info_token;


    }


    /**
     * Notifiers are registered before Sdk.init and onCreate run, so an init result already has a
     * notifier to land on.
     */
    public static void init() {
        if (_is_init == false) {
            _is_init = true;
            Platform.getInstance().setIsLandScape(false);
            initQkNotifiers();
            Sdk.getInstance().init(AppUtil.getContext());
            Sdk.getInstance().onCreate(AppUtil.getContext());
        }
    }

    public static void login() {
        // Message 0 makes the handler call User.login about one second later.
        sendMes(0);
    }

    public static void setUserInfo(String json_str) {
        // server_id fills both the server ID and the server name, and the levels and balance are
        // copied as the strings sent.
        AcountInfo result_class = gson.fromJson(json_str, AcountInfo.class);
        _roleInfo = new GameRoleInfo();
        _roleInfo.setServerID(result_class.server_id);
        _roleInfo.setServerName(result_class.server_id);
        _roleInfo.setGameRoleName(result_class.user_name);
        _roleInfo.setGameRoleID(result_class.user_id);
        _roleInfo.setGameUserLevel(result_class.user_level);
        _roleInfo.setVipLevel(result_class.vip_level);
        _roleInfo.setGameBalance(result_class.balance);
        _roleInfo.setPartyName(result_class.party_name);
        // Stored for the handler, which calls setGameRoleInfo with true for SDKDef.ACCOUNT_CREATE
        // and false for ACCOUNT_UPGRADE, and skips the call for any other value.
        _create_role = result_class.create_role;
        sendMes(2);
    }

    public static void logout() {
        // Message 1 leads to User.logout after the same delay.
        sendMes(1);
    }

    public static void initPay() {
    }

    public static void pay(String data_string) {
        Debug.DebugLog("data_string = " + data_string);
        PaymentInfo result_class = gson.fromJson(data_string, PaymentInfo.class);
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(result_class.server_id);
        roleInfo.setServerName(result_class.server_name);
        roleInfo.setGameRoleName(result_class.user_name);
        roleInfo.setGameRoleID(result_class.user_id);
        // Numbers become strings by concatenation, and a null balance becomes the text "null" the
        // same way.
        roleInfo.setGameUserLevel(result_class.user_level + "");
        roleInfo.setVipLevel(result_class.vip_level + "");
        roleInfo.setGameBalance(result_class.balance + "");
        roleInfo.setPartyName(result_class.party_name);
        OrderInfo orderInfo = new OrderInfo();
        // The cpOrderID joins the user ID, server ID and purchase token with hyphens: u1, s2 and
        // t3 give u1-s2-t3.
        String or_id = result_class.user_id + "-" + result_class.server_id + "-" + result_class.purchase_info_token;
        Debug.DebugLog("or_id = " + or_id);
        orderInfo.setCpOrderID(or_id);
        orderInfo.setGoodsName(result_class.product_name);
        // The cast truncates: gold 60.9 becomes count 60. A gold below 1 gives count 0, and
        // checkOrderInfo then keeps its default unit price of 1.0.
        orderInfo.setCount((int) result_class.gold);
        double price_temp = result_class.price;
        // Amounts at or below 1.0 are raised to 1.0, so a price of 0.5 is sent as 1.0.
        if (price_temp <= 1.0) {
            price_temp = 1.0;
        }
        Debug.DebugLog("price_temp = " + price_temp);
        orderInfo.setAmount(price_temp);
        orderInfo.setGoodsID(result_class.product_id);
        orderInfo.setExtrasParams(result_class.extra_data);
        // The context from AppUtil is passed as the paying Activity, and Payment runs the plugin
        // hook and the order flow on this thread.
        Payment.getInstance().pay(AppUtil.getContext(), orderInfo, roleInfo);
    }

    public static void changeLogin() {

    }

    public static void onStart() {
        Sdk.getInstance().onStart(AppUtil.getContext());
    }

    public static void onRestart() {
        Sdk.getInstance().onRestart(AppUtil.getContext());
    }

    public static void onPause() {
        Sdk.getInstance().onPause(AppUtil.getContext());
    }

    public static void onResume() {
        Sdk.getInstance().onResume(AppUtil.getContext());
    }

    public static void onStop() {
        Sdk.getInstance().onStop(AppUtil.getContext());
    }

    public static void onDestroy() {
        Sdk.getInstance().onDestroy(AppUtil.getContext());
        // After destroy is forwarded to the SDK, the process is ended with killProcess and then
        // System.exit.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(AppUtil.getContext(), requestCode, resultCode, data);
    }

    public static void exit() {
        // With the platform's exit dialog enabled, the SDK exit flow runs; otherwise the game's
        // own back-key handling runs.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(AppUtil.getContext());
        } else {
            BackListener.KeyDowBack();
        }
    }

    /**
     * Always goes to the SDK exit, ignoring the exit-dialog setting that exit checks.
     */
    public static void exitSDK() {
        Sdk.getInstance().exit(AppUtil.getContext());
    }


    static void sendMes(final int msg) {
        // The role of this call travels with its message, so a later setUserInfo does not replace it.
        final GameRoleInfo roleInfo = _roleInfo;
        final int createRole = _create_role;
        // The one-second sleep runs on a new thread, so the caller is not blocked, and the message
        // is then handled on the looper the handler is bound to. An interrupt during the sleep
        // drops the message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    handler.sendMessage(handler.obtainMessage(msg, createRole, 0, roleInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created with the no-argument Handler constructor when SDKUtil is first initialized, so it
     * binds to that thread's looper. Messages 0 and 1 ignore arg1 and obj; message 2 uses arg1 as
     * the create_role value and obj as the role.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Debug.DebugLog("***********msg***********");
            switch (msg.what) {
                case 0:
                    User.getInstance().login(AppUtil.getContext());
                    break;
                case 1:
                    User.getInstance().logout(AppUtil.getContext());
                    break;
                case 2: {
                    // Within SDKUtil, message 2 is sent only by setUserInfo, after it stores a
                    // role.
                    if (msg.obj != null) {
                        if (msg.arg1 == SDKDef.ACCOUNT_CREATE) {
                            User.getInstance().setGameRoleInfo(AppUtil.getContext(), (GameRoleInfo) msg.obj, true);
                        } else if (msg.arg1 == SDKDef.ACCOUNT_UPGRADE) {
                            User.getInstance().setGameRoleInfo(AppUtil.getContext(), (GameRoleInfo) msg.obj, false);
                        }
                    }
                }
                break;
            }
        }
    };

    private static void initQkNotifiers() {
        // The setters are chained, each called on the value the previous one returns, and six
        // notifiers are set in all.
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Debug.DebugLog("初始化成功");
                LuaListener.initSuccess();
            }

            @Override
            public void onFailed(String message, String trace) {
                Debug.DebugLog("初始化失败:" + message);
                LuaListener.initFalse();
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user reports nothing to LuaListener; otherwise the id, name and token go
                // over as a string map.
                if (userInfo != null) {
                    HashMap<String, String> back_map = new HashMap<>();
                    back_map.put("id", userInfo.getUID());
                    back_map.put("name", userInfo.getUserName());
                    back_map.put("token", userInfo.getToken());
                    LuaListener.loginSuccess(back_map);
                    Debug.DebugLog("登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                }
            }

            @Override
            public void onCancel() {
                Debug.DebugLog("取消登陆");
                LuaListener.loginCancel();
            }

            @Override
            public void onFailed(String message, String trace) {
                Debug.DebugLog("登陆失败:" + message);
                LuaListener.loginErrror(message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Debug.DebugLog("注销成功");
                LuaListener.loginOutSucess();
            }

            @Override
            public void onFailed(String message, String trace) {
                Debug.DebugLog("注销失败:" + message);
                LuaListener.loginOutFalse(message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Sends the same map shape as login success, through changeSucess.
                if (userInfo != null) {
                    Debug.DebugLog("切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                    HashMap<String, String> back_map = new HashMap<>();
                    back_map.put("id", userInfo.getUID());
                    back_map.put("name", userInfo.getUserName());
                    back_map.put("token", userInfo.getToken());
                    LuaListener.changeSucess(back_map);
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Debug.DebugLog("切换账号失败:" + message);
                LuaListener.changeFalse(message);
            }

            @Override
            public void onCancel() {
                Debug.DebugLog("取消切换账号");
                LuaListener.changeCancel();
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Debug.DebugLog("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                // Success passes an empty map, and the SDK and cpOrder IDs are only logged.
                Map<String, String> map = new HashMap<>();
                LuaListener.paySuccess(map);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Debug.DebugLog("支付取消，cpOrderID:" + cpOrderID);
                LuaListener.payCancel();
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                Debug.DebugLog("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
                LuaListener.payFalse(message);
            }
        })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        Debug.DebugLog("退出游戏成功");
                        // Exit success finishes the activity from AppUtil, while exit failure is
                        // only logged.
                        AppUtil.getContext().finish();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Debug.DebugLog("退出失败：" + message);
                    }
                });
    }

    public static int getChannelType() {
        // The channel type comes from AppConfig through Extend.
        return Extend.getInstance().getChannelType();
    }

}
