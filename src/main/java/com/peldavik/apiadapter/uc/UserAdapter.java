/*
 * Connects the UC game SDK to the platform's user calls: login, logout, current user info and
 * reporting of the player's role. One shared instance, reached through getInstance, keeps the
 * current UserInfo, the activity of the latest login and the role being reported. Login uses one
 * reusable SDK callback that turns status codes into success, failure or cancel. On success, the
 * new UserInfo goes to Connect. Role reporting takes two steps: setGameRoleInfo stores the role
 * and asks Connect for its data through roleHandler, then doSetGameRoleInfo builds a JSON object
 * and submits it to the SDK.
 */
package com.peldavik.apiadapter.uc;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.peldavik.Platform;
import com.peldavik.apiadapter.IUserAdapter;
import com.peldavik.entity.GameRoleInfo;
import com.peldavik.entity.UserInfo;
import com.peldavik.ex.ExCollector;
import com.peldavik.ex.ExNode;
import com.peldavik.net.Connect;

import org.json.JSONObject;

public class UserAdapter implements IUserAdapter {
	private Activity activity;
	private UserInfo userInfo = null;
	private String logTag = ActivityAdapter.TAG;
	private UCCallbackListener<String> loginCallback = null;
	public boolean loginEnabled = true;
	private UCHandler roleHandler = new UCHandler(this);

	private static void createFloatButton(Activity act) {
		try {
			UCGameSdk.defaultSdk().createFloatButton(act);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void showFloatButton(Activity act) {
		try {
			UCGameSdk.defaultSdk().showFloatButton(act, 100.0, 50.0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holder idiom: the single instance is built when getInstance first touches this class.
	 */
	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();

		private AdapterHolder() {
		}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * Needs gameRoleInfo from setGameRoleInfo. If the server ID does not parse as an int, it shows
	 * a toast and submits nothing.
	 */
	public void doSetGameRoleInfo() {
		int serverId = 0;
		try {
			serverId = Integer.parseInt(this.gameRoleInfo.getServerID());
		} catch (Exception e) {
			Toast.makeText(this.activity, "serverId不为整数，无法上传角色信息", Toast.LENGTH_SHORT).show();
			return;
		}
		Object createTime = "";
		try {
			String roleCTime = this.gameRoleInfo.getRoleCreateTime();
			if ((roleCTime != null) && (!"".equals(roleCTime))) {
				// Millisecond timestamps are cut down to seconds
				if (roleCTime.length() == 13) {
					// For example "1234567890123" becomes "1234567890". Lengths other than 10 or
					// 13 leave createTime empty.
					createTime = roleCTime.substring(0, 10);
				} else if (roleCTime.length() == 10) {
					createTime = roleCTime;
				}
			}

			JSONObject obj = new JSONObject();
			obj.put("roleId", roleId);
			// An empty createTime falls back to roleCreateTime, which stays -1 unless
			// getCreateTimeSuccess has parsed a value.
			obj.put("roleCTime", "".equals(createTime) ? Long.valueOf(roleCreateTime) : createTime);

			obj.put("roleName", this.gameRoleInfo.getGameRoleName());
			obj.put("roleLevel", this.gameRoleInfo.getGameRoleLevel());
			obj.put("zoneId", serverId);
			obj.put("zoneName", this.gameRoleInfo.getServerName());

			obj.put("roleLevelMTime", -1);
			UCGameSdk.defaultSdk().submitExtendData("loginGameRole", obj);
			Log.d(this.logTag, obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both create-time paths end in doSetGameRoleInfo. On failure, the last stored roleCreateTime
	 * is used.
	 */
	public void getCreateTimeFailed() {
		doSetGameRoleInfo();
	}

	public void getCreateTimeSuccess(String content) {
		roleCreateTime = Long.parseLong(content);
		doSetGameRoleInfo();
	}

	@Override
	public UserInfo getUserInfo(Activity act) {
		return userInfo;
	}

	boolean loginCompleted = false;

	@Override
	public void login(final Activity act) {
		Log.d(logTag, "login");
		try {
			// Reset on each attempt so that a -600 code counts as a cancel again.
			loginCompleted = false;
			this.activity = act;
			// Built once and then reused. It reads the activity field when it runs, so it uses the
			// activity of the latest login call.
			if (loginCallback == null) {
				loginCallback = new UCCallbackListener<String>() {
					@Override
					public void callback(int statecode, String data) {
						switch (statecode) {
						case 0:
							// The SDK session ID becomes the token, while the UID and user name
							// are the fixed values "1" and "noName".
							loginSuccessed(activity, "1", "noName", UCGameSdk.defaultSdk().getSid());

							createFloatButton(activity);

							showFloatButton(activity);

							loginCompleted = true;
							break;
						case -10:
							loginFailed("no init");
							break;
						// A -600 that arrives after a success in the same attempt is ignored.
						// Status codes other than these three are not handled.
						case -600:
							if (!loginCompleted) {
								loginCanceled();
							}
							break;
						}
					}
				};
			}
			UCGameSdk.defaultSdk().login(loginCallback);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (Platform.getInstance().getLoginNotifier() != null) {
			Platform.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String content) {
		Log.e(logTag, "login failed content：" + content);
		if (Platform.getInstance().getLoginNotifier() != null) {
			// A null message is sent as an empty string.
			Platform.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public void loginFailed(Throwable e) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (Platform.getInstance().getLoginNotifier() != null) {
			// Unlike the String overload, this passes a null exception message on unchanged.
			Platform.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void loginSuccessed(Activity act, String uid, String userName, String token) {
		Log.d(logTag, "login successed");
		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);
		// The login notifier is not called here; it is handed to Connect together with the new
		// UserInfo.
		Connect.getInstance().login(act, userInfo, Platform.getInstance().getLoginNotifier());
	}

	@Override
	public void logout(final Activity act) {
		Log.d(logTag, "logout");
		try {
			UCGameSdk.defaultSdk().logout();
			// Success is reported as soon as the SDK logout call returns, without waiting for any
			// SDK callback.
			UserAdapter.getInstance().logoutSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String content) {
		Log.e(logTag, "logout failed content：" + content);
		if (Platform.getInstance().getLogoutNotifier() != null) {
			Platform.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public void logoutFailed(Throwable e) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (Platform.getInstance().getLogoutNotifier() != null) {
			Platform.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		// Clearing userInfo makes getUserInfo return null until the next successful login.
		this.userInfo = null;
		if (Platform.getInstance().getLogoutNotifier() != null) {
			Platform.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	private String roleId = "";
	private long roleCreateTime = -1L;
	private GameRoleInfo gameRoleInfo = null;

	@Override
	public void setGameRoleInfo(Activity act, GameRoleInfo data, boolean isSubmit) {
		this.gameRoleInfo = data;
		this.roleId = data.getGameRoleID();
		// Needs a logged-in user, because it reads the UID from userInfo. Connect is given
		// roleHandler for its reply.
		Connect.getInstance().getGameRoleData(act, userInfo.getUID(), roleId, roleHandler);
	}
}
