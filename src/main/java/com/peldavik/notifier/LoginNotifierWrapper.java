/*
 * Decorates a LoginNotifier. Each login result is logged, forwarded to the wrapped notifier when
 * one is set, and then reported to plugins at the AFTER_LOGIN node with the matching PluginStatus.
 * One kind of failure is handled differently: if the second argument carries code 30001 and the
 * message is usable, the message is shown as a toast and neither the delegate nor the plugins are
 * told.
 */
package com.peldavik.notifier;

import android.text.TextUtils;
import android.util.Log;

import com.peldavik.Sdk;
import com.peldavik.entity.UserInfo;
import com.peldavik.plugin.PluginManager;
import com.peldavik.plugin.PluginNode;
import com.peldavik.plugin.PluginStatus;

/**
 * The call back listener's wrapper of login action.
 * This will call relative plugin methods.
 */
public final class LoginNotifierWrapper implements LoginNotifier {

    private static final String logTag = "BaseLib.BLIN";

    private LoginNotifier delegate = null;

    public LoginNotifierWrapper(LoginNotifier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCancel() {
        Log.d(logTag, "=>BLIN onCancel");

        if (delegate != null) {
            delegate.onCancel();
        }


        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGIN,
                Sdk.getInstance().getActivity(),
                PluginStatus.LOGIN_CANCEL);

    }

    @Override
    public final void onFailed(String msg, String trace) {
        Log.d(logTag, "=>BLIN onFailed message = " + msg + ", trace = " + trace);

        // Null, empty and the literal text "null" all count as no trace, so only real traces are
        // parsed for a code.
        if((trace != null) && !trace.equalsIgnoreCase("null") && !TextUtils.isEmpty(trace)){
            String code = null;
            // The code is everything after the first '='. For example, "err=30001" gives "30001"
            // and "a=b=30001" gives "b=30001". Without any '=' the code stays null, so the toast
            // path is never taken.
            int lastIndex = trace.indexOf("=");
            if(lastIndex != -1){
                code = trace.substring(lastIndex + 1, trace.length());
            }

            // error code 30001: only show the message to the user
            if("30001".equals(code)){
                if((msg != null) && !msg.equalsIgnoreCase("null") && !TextUtils.isEmpty(msg)){

                    // Toasts must be shown on the UI thread. The early return means this failure
                    // reaches neither the delegate nor the AFTER_LOGIN plugins.
                    Sdk.getInstance().getActivity().runOnUiThread(new ToastRunnable(msg));
                    return;
                }
            }
        }

        if (delegate != null) {
            delegate.onFailed(msg, trace);
        }

        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGIN,
                Sdk.getInstance().getActivity(),
                PluginStatus.LOGIN_FAILED);

    }

    @Override
    public final void onSuccess(UserInfo userInfo) {
        Log.d(logTag, "=>BLIN onSuccess");

        if (delegate != null) {
            delegate.onSuccess(userInfo);
        }
        // Only the success case passes the user info on to the plugins.
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGIN,
                Sdk.getInstance().getActivity(),
                PluginStatus.LOGIN_SUCCESS,
                userInfo);
    }
}
