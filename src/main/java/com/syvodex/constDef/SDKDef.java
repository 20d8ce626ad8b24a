/*
 * Collects integer and string constants used across the SDK layer: result codes, pay results,
 * channel ids, build mode, callback tags, account modes, analytics types and platform values. It
 * also resolves resource ids: the icon, the notification title and the app name come from the
 * generated R class at compile time, and the splash drawable is looked up by name at runtime.
 * Values overlap between groups, so a constant should be compared only with others from its own
 * group.
 */
package com.syvodex.constDef;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.syvodex.empire.R;
import com.syvodex.util.AppUtil;

public class SDKDef {
	/**
	 * Note SUCCESS is 0 and ERROR is 1, the same as PAYRESULT_SUCCESS and PAYRESULT_FAIL.
	 */
	public static final int ERROR = 1;
	public static final int SUCCESS = 0;

	// 支付结果常量
	public static final int PAYRESULT_SUCCESS = 0;
	public static final int PAYRESULT_FAIL = 1;
	public static final int PAYRESULT_CANCEL = 2;
	public static final int PAYRESULT_TIMEOUT = 3;
	// 渠道类型
	public static final int HUA_WEI = 2;
	public static final int QI_HOO = 4;
	public static final int RELEASE = 1;
	public static final int DEBUG = 2;
	// 当前SDK模式
	public static final int CUR_SDK_MODEL = DEBUG;
	/**
	 * 是否已经登录了
	 */
	public static final int ALREADY_LOGIN = 2;
	public static final int CANCEL = 3;

	// 标记回调接口
	public static final String INIT = "init";
	public static final String LOGIN = "login";
	public static final String LOGOUT = "logout";
	public static final String PAY = "pay";
	public static final String CHANGE_LOGIN = "changelogin";
	public static final String RELOGIN = "relogin";
	public static final String PROFILE = "profile";
	public static final String CREATEBTN = "createfloatBtn";
	public static final String INIT_NAVER = "init_naver";
	public static final String INIT_GOOGLE = "init_google";
	public static final String INIT_FACEBOOK = "init_facebook";
	public static final String APPSTORE_INIT = "appstore_init";
	public static final String APPSTORE_PURCHASE = "appstore_purchase";
	public static final String APPSTORE_GET_PRODUCT = "appstore_get_product";
	public static final String APPSTORE_CONSUME = "appstore_consume";


	
	// 预留的账号模式
	public static final int ACCOUNT_LOGIN = 1;
	public static final int ACCOUNT_CREATE = 2;
	public static final int ACCOUNT_UPGRADE = 3;
	public static final int ACCOUNT_EXSIT = 4;

	public static final int UC = 16;
	public static final int VIVO = 8;
	/**
	 * Not final, so it can be reassigned at runtime.
	 */
	public static int ERROR_INVALID_ENVI = 1;
	
	// 数据分析类型
	public static final int ANA_TD = 1;
	public static final int ANA_ANY = 2;
	public static final int ANA_A8 = 3;
	
	// 平台充值
	public  static final int FACE_BOOK = 0x40;		// FaceBook平台
	public  static final int GOOGLE = 0x80;			// GooglePlus平台	
	public  static final int NAVER = 0x100;			// NAVER平台
	public  static final int ONE_STORE = 0x200;		// One Store平台
	public  static final int APP_STORE = 0x20;		// App Store平台


	public static int getRIcon() {
		return R.drawable.icon;
	}

	public static int getRSplash() {
		// Looks up the "empire_sp" drawable in the app's own package; returns 0 if it isn't found.
		return getResourceId(AppUtil.getContext(), "empire_sp", "drawable", AppUtil.getContext().getPackageName());
	}
	
	public static int getRNotifyTitle() {
		return R.string.notify_title;
	}
	
	public static int getGcmAppName() {
		return R.string.app_name;
	}
	
	/**
	 * Returns 0 when the package can't be found, and getIdentifier also yields 0 for an unknown
	 * name, so callers should treat 0 as no resource.
	 */
	static int getResourceId(Context context, String name, String type, String packageName)  {
	    int resId = 0;
	    PackageManager pm = context.getPackageManager();
	    try{
	       Resources resources = pm.getResourcesForApplication(packageName);
	       resId = resources.getIdentifier(name, type, packageName);
	    }catch (PackageManager.NameNotFoundException e){
	       e.printStackTrace();
	    }

	    return resId;
    }


	public static void getSplash() {
		
	}
	
	
	public static final int FUN_RELEASE = 1;
	public static final int FUN_UN_RELEASE = 2;
	public static final int NONE = 1;

}
