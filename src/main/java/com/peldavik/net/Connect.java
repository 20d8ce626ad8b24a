/*
 * Talks to the SDK server for init, login, role updates, role creation time, orders, update checks
 * and error reports. Each public method builds a params map and passes it, with an action name and
 * an Answer, to request. request may show LoadingDialog, runs post on a new thread and posts the
 * outcome back to the main looper. Only code "0" counts as success; any other code, and any
 * network or JSON exception (turned into "-1"), goes to onFailed. Results end up in AppConfig, in
 * the game's notifiers, or as Messages to a Handler the caller supplies.
 */
package com.peldavik.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.peldavik.User;
import com.peldavik.apiadapter.uc.UCHandler;
import com.peldavik.c.DownloadHandler;
import com.peldavik.constant.SdkConstants;
import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.OrderInfo;
import com.peldavik.entity.UserInfo;
import com.peldavik.notifier.LoginNotifier;
import com.peldavik.notifier.PayNotifier;
import com.peldavik.utility.AppConfig;
import com.peldavik.utility.LoadingDialog;
import com.peldavik.utility.ReportSigner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK服务器的网络连接
 *
 * <p>Each request is one POST to "{sdk_server_url}/{action}" with the form fields product_code,
 * data (ReportSigner.buildEncryptedReport of the fields) and sign (ReportSigner.signParams of the
 * other two). The server answers {"code":"0","message":"","data":{...}}; another code is a
 * refusal. The request runs on its own thread and the answer comes back on the main thread.</p>
 */
public class Connect {
    private static final String TAG = "BaseLib.Connect";
    private static Connect instance = null;

    /**
     * Bound to the main looper, so answers and the loading dialog run on the UI thread whatever
     * thread started the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * An answer of the server, on the main thread.
     */
    private interface Answer {
        void onSuccess(JSONObject data);

        void onFailed(String code, String message);
    }

    public static Connect getInstance() {
        if (instance == null) {
            instance = new Connect();
        }
        return instance;
    }

    private Connect() {
    }

    /**
     * Tells the server the device report; its answer sets the session id and the server flags.
     */
    public void init(Activity activity) {
        // No loading dialog for init; on failure the answer only logs, so AppConfig keeps whatever
        // session id and flags it had before.
        request(activity, "init", new HashMap<String, Object>(), null, new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                AppConfig config = AppConfig.getInstance();
                config.setSessionID(data.optString("session_id"));
                // A flag is true only when the string equals SdkConstants.ENABLED_FLAG; a missing
                // field reads as an empty string and so gives false.
                config.setCheckVersion(SdkConstants.ENABLED_FLAG.equals(data.optString("check_version")));
                config.setIsCloseServer(SdkConstants.ENABLED_FLAG.equals(data.optString("close_server")));
                config.setCloseServerMsg(data.optString("close_msg"));
            }

            @Override
            public void onFailed(String code, String message) {
                Log.e(TAG, "init failed, code = " + code + ", msg = " + message);
            }
        });
    }

    /**
     * The server verifies the channel's login; a refusal's trace ends in "=code".
     */
    public void login(Activity activity, final UserInfo userInfo, final LoginNotifier loginNotifier) {
        // The channel's uid, name and token are sent for the server to verify.
        HashMap<String, Object> params = userParams(userInfo.getUID(), userInfo.getUserName(), userInfo.getToken());
        request(activity, "login", params, activity, new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                // Each field keeps the channel's value when the server omits it; the passed object
                // is changed in place and then handed to the notifier.
                userInfo.setUID(data.optString("uid", userInfo.getUID()));
                userInfo.setUserName(data.optString("user_name", userInfo.getUserName()));
                userInfo.setToken(data.optString("token", userInfo.getToken()));
                // With a null notifier the answer still updates userInfo, but nobody is told.
                if (loginNotifier != null) {
                    loginNotifier.onSuccess(userInfo);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (loginNotifier != null) {
                    loginNotifier.onFailed(message, "code=" + code);
                }
            }
        });
    }

    public void updateRoleInfo(Activity activity, String uid, String userName, String token, GameRoleInfo roleInfo) {
        HashMap<String, Object> params = userParams(uid, userName, token);
        putRole(params, roleInfo);
        // The answer is only logged; nothing reaches the game.
        request(activity, "role", params, null, logOnly("role"));
    }

    /**
     * Asks when the role was created; the handler gets the time in seconds under "createTime".
     */
    public void getGameRoleData(Activity activity, String uid, String roleId, final Handler handler) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only uid and role id are sent, without token or user name.
        params.put("uid", uid);
        params.put("role_id", roleId);
        request(activity, "role_time", params, null, new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                Message msg = handler.obtainMessage(UCHandler.MSG_GET_CREATE_TIME_SUCCESS);
                Bundle bundle = new Bundle();
                // The time is passed on as the server's string, not parsed; an absent field
                // becomes an empty string.
                bundle.putString("createTime", data.optString("create_time"));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(String code, String message) {
                // A failure carries no code or message to the handler, only the message type.
                handler.sendEmptyMessage(UCHandler.MSG_GET_CREATE_TIME_FAILED);
            }
        });
    }

    /**
     * The server creates the order; its id starts the channel pay through payNotifier.onSuccess.
     */
    public void pay(Activity activity, String uid, String userName, String token, final OrderInfo orderInfo,
                    GameRoleInfo roleInfo, String payParams, final PayNotifier payNotifier) {
        HashMap<String, Object> params = userParams(uid, userName, token);
        params.put("cp_order_id", orderInfo.getCpOrderID());
        params.put("goods_id", orderInfo.getGoodsID());
        params.put("goods_name", orderInfo.getGoodsName());
        params.put("goods_desc", orderInfo.getGoodsDesc());
        // Count, amount and price go into the map as Integer and Double; how they are written into
        // the report is up to ReportSigner.
        params.put("count", orderInfo.getCount());
        params.put("amount", orderInfo.getAmount());
        params.put("price", orderInfo.getPrice());
        params.put("extras_params", orderInfo.getExtrasParams());
        putRole(params, roleInfo);
        params.put("pay_params", payParams);
        // The activity is passed as loadingOwner, so a loading dialog covers the order round trip,
        // as it does for login.
        request(activity, "order", params, activity, new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                // Success means the server created the order; its order_id (empty if absent) is
                // handed on with the game's own order id and extras.
                payNotifier.onSuccess(data.optString("order_id"), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
            }

            @Override
            public void onFailed(String code, String message) {
                payNotifier.onFailed(orderInfo.getCpOrderID(), message, "code=" + code);
            }
        });
    }

    /**
     * A version newer than the app's goes to the handler as MSG_UPDATE_FOUND; otherwise, or when
     * the check fails, the login goes on.
     */
    public void checkUpdate(final Activity activity, final Handler handler) {
        request(activity, "update", new HashMap<String, Object>(), null, new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                // Stays 0 when version_code is missing or not a number, so such an answer counts
                // as no update.
                int versionCode = 0;
                try {
                    versionCode = Integer.parseInt(data.optString("version_code"));
                } catch (NumberFormatException e) {
                }
                // Example: server code 12 against app code 11 goes to the prompt; server 11
                // against app 11 goes straight to login.
                if (versionCode <= AppConfig.getInstance().getProductVersionCode()) {
                    User.getInstance().doLogin(activity);
                    return;
                }
                Message msg = handler.obtainMessage(DownloadHandler.MSG_UPDATE_FOUND);
                Bundle bundle = new Bundle();
                bundle.putString("versionCode", String.valueOf(versionCode));
                bundle.putString("versionUrl", data.optString("version_url"));
                // is_must goes on as the raw string; the receiving handler decides how to read it.
                bundle.putString("isMust", data.optString("is_must"));
                bundle.putString("updateTime", data.optString("update_time"));
                bundle.putString("versionName", data.optString("version_name"));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(String code, String message) {
                Log.e(TAG, "checkUpdate failed, code = " + code + ", msg = " + message);
                // A failed check leads to login just as when no newer version exists.
                User.getInstance().doLogin(activity);
            }
        });
    }

    public void reportError(Context context, String node, String roleName, String trace) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("node", node);
        params.put("role_name", roleName);
        params.put("trace", trace);
        // No loading dialog and only a Context are needed, so ExCollector can send with the
        // Application alone.
        request(context, "error", params, null, logOnly("error"));
    }

    private static HashMap<String, Object> userParams(String uid, String userName, String token) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("user_name", userName);
        params.put("token", token);
        return params;
    }

    /**
     * roleInfo must not be null, since each getter is called on it directly.
     */
    private static void putRole(HashMap<String, Object> params, GameRoleInfo roleInfo) {
        params.put("server_id", roleInfo.getServerID());
        params.put("server_name", roleInfo.getServerName());
        params.put("role_id", roleInfo.getGameRoleID());
        params.put("role_name", roleInfo.getGameRoleName());
        params.put("role_level", roleInfo.getGameRoleLevel());
        params.put("vip_level", roleInfo.getVipLevel());
        params.put("balance", roleInfo.getGameBalance());
        params.put("party_name", roleInfo.getPartyName());
    }

    /**
     * Shared by the requests whose outcome the game never sees.
     */
    private static Answer logOnly(final String action) {
        return new Answer() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.d(TAG, action + " success");
            }

            @Override
            public void onFailed(String code, String message) {
                Log.e(TAG, action + " failed, code = " + code + ", msg = " + message);
            }
        };
    }

    /**
     * @param loadingOwner the activity that shows the loading dialog while the request is out, or
     *                     null for none
     */
    private void request(final Context context, final String action, final HashMap<String, Object> params,
                         final Activity loadingOwner, final Answer answer) {
        // Posted to the main looper so the dialog is shown on the UI thread even when request is
        // called from another one.
        if (loadingOwner != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.getInstance().show(loadingOwner);
                }
            });
        }
        // Each call starts its own thread named after the action, e.g. BaseLib.Connect.login, so
        // requests do not wait on each other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code;
                String message;
                JSONObject data = null;
                try {
                    JSONObject body = new JSONObject(post(context, action, params));
                    // A body without code counts as SdkConstants.DEFAULT_ERROR_CODE, so it takes
                    // the failure path unless that constant is "0".
                    code = body.optString("code", SdkConstants.DEFAULT_ERROR_CODE);
                    message = body.optString("message");
                    data = body.optJSONObject("data");
                } catch (Exception e) {
                    Log.e(TAG, action + " Exception = " + e);
                    code = "-1";
                    message = String.valueOf(e.getMessage());
                }
                final String answerCode = code;
                final String answerMessage = message;
                // An empty object replaces a missing data field, so onSuccess never gets null and
                // its optString calls return defaults.
                final JSONObject answerData = data == null ? new JSONObject() : data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes before the answer runs, so a callback that opens its
                        // own UI finds no loading dialog in front.
                        if (loadingOwner != null) {
                            LoadingDialog.getInstance().dismiss();
                        }
                        if ("0".equals(answerCode)) {
                            answer.onSuccess(answerData);
                        } else {
                            answer.onFailed(answerCode, answerMessage);
                        }
                    }
                });
            }
        }, TAG + "." + action).start();
    }

    private static String post(Context context, String action, HashMap<String, Object> params) throws IOException {
        HashMap<String, String> form = new HashMap<String, String>();
        // product_code and data must be in the form before signParams runs, since it signs the
        // form as built so far.
        form.put("product_code", AppConfig.getInstance().getProductCode());
        form.put("data", ReportSigner.buildEncryptedReport(context, params));
        form.put("sign", ReportSigner.signParams(form));
        StringBuilder body = new StringBuilder();
        // HashMap order is not fixed, so the field order in the body can vary; each key and value
        // is URL-encoded as UTF-8.
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        // The base URL comes from config key sdk_server_url, and the action is appended as the
        // last path segment, e.g. base plus /login.
        URL url = new URL(AppConfig.getInstance().getConfigValue("sdk_server_url") + "/" + action);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Connecting may take up to 10 s and each read up to 15 s; past that an IOException
            // reaches request's catch.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Reads 1 KB at a time until end of stream and returns the whole body decoded as
            // UTF-8.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            is.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
