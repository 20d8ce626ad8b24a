/*
 * Acts as a lazily created singleton that handles account login, logout, login status and role
 * info through its own adapter factory's user adapter, firing plugin hooks before login and logout
 * and after role updates. login either starts an UpdateDialog version check or goes straight to
 * doLogin. doLogin calls the adapter's login unless AppConfig marks the server as closed, in which
 * case it shows the closed message in a toast. A user counts as logged in whenever the adapter
 * returns a non-null UserInfo.
 */
package com.peldavik;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.peldavik.apiadapter.IAdapterFactory;
import com.peldavik.c.UpdateDialog;
import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.UserInfo;
import com.peldavik.ex.ExCollector;
import com.peldavik.ex.ExNode;
import com.peldavik.ex.ExUtils;
import com.peldavik.net.Connect;
import com.peldavik.plugin.PluginManager;
import com.peldavik.plugin.PluginNode;
import com.peldavik.utility.AdapterFactoryLoader;
import com.peldavik.utility.AppConfig;
import com.peldavik.utility.RoleInfoUtil;

/**
 * 账号登录服务提供类。
 *
 */
public class User {
    private static final String TAG = "BaseLib.User";
    private static User instance = null;            //唯一实例

    private IAdapterFactory adapterFactory = null;

    /**
     * @return the instance
     */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    private User() {
        //加载适配器工厂类实例。
        adapterFactory = AdapterFactoryLoader.createAdapterFactory();
    }

    /**
     * 登录游戏账号
     * @param activity
     */
    public void login(Activity activity) {
        if (AppConfig.getInstance().isCheckVersion()) {
            // 检查版本更新
            UpdateDialog updateDialog = new UpdateDialog(activity);
			// When version checking is on, this method does not call doLogin itself.
			updateDialog.checkUpdate();            
        } else { // 直接登录
            doLogin(activity);
        }
    }

    /**
     * 真实登录游戏账号
     *
     * @param activity
     */
    public void doLogin(Activity activity) {
        PluginManager.getInstance().callPlugin(PluginNode.BEFORE_LOGIN, activity);

        if(!AppConfig.getInstance().getIsCloseServer()) {
            adapterFactory.adtUser().login(activity);
        } else { //服务器关闭时，给出提示。

            Log.e(TAG, "=>doLogin server colsed, msg = "+AppConfig.getInstance().getColseServerMsg());

            // A Toast must be shown on the UI thread, so posting it here lets doLogin be called
            // from any thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    //Toast.LENGTH_LONG为弹出信息停留时长
                    Toast.makeText(activity,
                            AppConfig.getInstance().getColseServerMsg(),
                            Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * 注销游戏账号
     *
     * @param activity
     */
    public void logout(Activity activity){
        PluginManager.getInstance().callPlugin(PluginNode.BEFORE_LOGOUT, activity);

        adapterFactory.adtUser().logout(activity);
    }

    /**
     * 是否登录。
     *
     * @return 是否登录
     */
    public boolean isLogin(Activity activity) {

        UserInfo userInfo = adapterFactory.adtUser().getUserInfo(activity);

        // Any non-null UserInfo counts as logged in; its token and fields are not checked.
        return userInfo != null;
    }

    /**
     * 设置角色信息。
     *
     * @param activity
     * @param info       GameRoleInfo
     * @param isUpdateUI 强制显示更新界面
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isUpdateUI) {
        try {
            // If this check throws, none of the steps below run, and the error is reported under
            // ExNode.LOGIN.
            RoleInfoUtil.checkRoleInfo(info);

            UserInfo userInfo = adapterFactory.adtUser().getUserInfo(activity);
            // When no user is logged in, only the server update is skipped; the role name, adapter
            // and plugin steps below still run.
            if (userInfo != null) {

                Connect.getInstance().updateRoleInfo(activity,
                     userInfo.getUID(), userInfo.getUserName(), userInfo.getToken(), info);

            } else {
                Log.e(TAG, "用户未登陆，无法更新RoleInfo");
            }

			// The guard keeps the previous role name when info or its name is null.
			if(info != null && info.getGameRoleName() != null){
				ExCollector.roleName = info.getGameRoleName();
			}
			
            adapterFactory.adtUser().setGameRoleInfo(activity, info, isUpdateUI);
            // The plugin receives the activity stored by Sdk rather than the activity argument,
            // which is null if Sdk was never initialized or started.
            PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, Sdk.getInstance().getActivity(), info, isUpdateUI);
        } catch (Exception e) {
            Log.e(TAG, "=>setGameRoleInfo Exception = "+e.getMessage());
            ExUtils.printThrowableInfo(e);
			ExCollector.reportError(e, ExNode.LOGIN);
        }
    }

    /**
     * 获取用户信息。
     *
     * @param activity
     * @return 返回用户信息，如果未登录，则返回null
     */
    public UserInfo getUserInfo(Activity activity) {

        return adapterFactory.adtUser().getUserInfo(activity);
    }

}
