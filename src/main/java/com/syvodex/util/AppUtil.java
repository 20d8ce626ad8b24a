/*
 * Static helpers for the game's Java side, built around one Cocos2d-x activity stored by
 * setContext. Most lookups check that activity first; without it they log and return an empty or
 * cached value, so setContext should run before them. Device code, source id, version and MAC
 * address are computed once and cached in static fields. The other methods read storage paths,
 * telephony, package and build data on each call, parse dotted version strings, or post Runnables
 * to the UI or GL thread.
 */
package com.syvodex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 应用程序有关的类
 */
public class AppUtil {

	/**
	 * Lowest accepted channel id; getSourceID falls back to it.
	 */
	public static final short DEFAULT_SOURCE_ID = 10000;

	public static String _TAG = "AppUtil";
	
	/**
	 * Cache for getDeviceCode; empty until the first lookup made with a context.
	 */
	private static String _strDeviceString = "";
	/**
	 * Negative means getSourceID has not yet cached a valid id.
	 */
	private static int _sourceID = -1;
	/**
	 * Cache for getCurrentVersion; empty until the first lookup made with a context.
	 */
	private static String _versionString = "";
	/**
	 * Cache for getMacAddress; it stays empty when no address was found, so the next call looks
	 * again.
	 */
	private static String _mac_address = "";
	
	// 声明一个activity上下文,使其他类可以拿起活动实例
	private static Cocos2dxActivity _context = null; 
	
	/**
	 * Only stored here; callers decide when the app counts as being in the background.
	 */
	private static boolean _is_background = false;

	/**
	 * Holds whatever view setLogoView was last given.
	 */
	static View splashView;
	
	/**
	 * 设置上下文
	 */
	public static void setContext(Cocos2dxActivity context)
	{
		AppUtil._context = context;
	}
	/**
	 * 获得上下文并返回它
	 */
	public static Cocos2dxActivity getContext()
	{
		return AppUtil._context;
	}
	
	
	public static void SetIsBackGround(boolean flag){
		_is_background = flag;
	}
	
	public static boolean GetIsBackGround(){
		return _is_background;
	}
	
	/*
	 * 取得Android平台存储数据的路径(文件夹)
	 */
	public static String getDataDir()
	{
		
		// Gives a folder under shared external storage ending in "/empire/", without checking that
		// storage is mounted, unlike getSDPath.
		File externalDir = Environment.getExternalStorageDirectory();
		
		return externalDir + "/empire/";
	}
	
	/*
	 * 取得Android平台存储数据的路径(文件夹)
	 */
	public static String getFileDir()
	{
		String strDir = "";
		
		if (null == _context)
		{
			Log.e(_TAG, "getFileDir _context == null");
			// Without a context there is no files folder, so the path stays empty.
			strDir = "";
		}
		else
		{
			// The trailing slash lets callers append a file name directly.
			strDir = _context.getFilesDir().getAbsolutePath() + File.separator + "empire/";
		}
		
		
		return strDir;
	}
	
	/**
	 * 取得SD卡根目录
	 */
	public static String getSDPath(){
		// Only a mounted card counts; any other storage state gives "".
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!sdCardExist) return "";
	    return Environment.getExternalStorageDirectory().toString();  
	}
	
	/**
	 * 检查是否存在指定文件
	 */
    public static boolean judgeFileExist(final String filename) {
        String path = getDataDir();
        boolean found = false;
        File file = new File(path);
        // mkdir creates only the last folder; if that fails, listFiles returns null and the method
        // reports false.
        if (!file.exists()) {
            file.mkdir();
        }
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }
        // Matching ignores case and skips folders, e.g. "Save.DAT" matches a file named save.dat.
        // The scan also stops at the first null entry.
        for (int i = 0; i < files.length && files[i] != null; i++) {
            if (files[i].isDirectory()) {
                continue;
            }
            if (files[i].getName().equalsIgnoreCase(filename)) {
                found = true;
                break;
            }
        }
        return found;
    }
    
	/**
	 * 取得运营商信息
	 */
	public static String getCarrierInfo() {
		
		if (null == _context)
		{
			Log.e(_TAG, "getCarrierInfo _context == null");
			return "";
		}
		
		// Each field goes on its own "Name: value" line, with no newline after the last; with no
		// telephony service the result is "".
		StringBuilder strSPInfo = new StringBuilder();

		TelephonyManager telephonyManager = (TelephonyManager) AppUtil._context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {			
			strSPInfo.append("NetworkCountryIso: ").append(telephonyManager.getNetworkCountryIso()).append("\n");
			strSPInfo.append("NetworkOperator: ").append(telephonyManager.getNetworkOperator()).append("\n");
			strSPInfo.append("NetworkType: ").append(telephonyManager.getNetworkType()).append("\n");
			strSPInfo.append("PhoneType: ").append(telephonyManager.getPhoneType()).append("\n");
			strSPInfo.append("SimCountryIso: ").append(telephonyManager.getSimCountryIso()).append("\n");
			strSPInfo.append("SimOperator: ").append(telephonyManager.getSimOperator()).append("\n");
			strSPInfo.append("SimOperatorName: ").append(telephonyManager.getSimOperatorName());
		}
		
		return strSPInfo.toString();
	}
    
    /**
     * 取得当前手机配置
     */
	public static String getMobileInfo() {
		
		if (null == _context)
		{
			Log.e(_TAG, "getMobileInfo _context == null");
			return "";
		}
		
		TelephonyManager telephonyManager = (TelephonyManager) AppUtil._context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = telephonyManager.getDeviceId();
		
		StringBuffer mobileInfo = new StringBuffer();
		
		// Two separators come first, so the string starts with two empty fields:
		// "||maker|model|release|deviceId|sms|call|callbtn|width*height", where the three handler
		// fields come from getPreferredSettings.
		mobileInfo.append("|");
		mobileInfo.append("|");
		mobileInfo.append(android.os.Build.MANUFACTURER);
		mobileInfo.append("|");
		mobileInfo.append(android.os.Build.MODEL);
		mobileInfo.append("|");
		mobileInfo.append(android.os.Build.VERSION.RELEASE);
		mobileInfo.append("|");
		mobileInfo.append(deviceID);
		
		String strPreferred = getPreferredSettings();
		if (null != strPreferred)
		{
			mobileInfo.append("|");
			mobileInfo.append(strPreferred);
		}
		
		DisplayMetrics dm = _context.getResources().getDisplayMetrics();
		if (null != dm)
		{
			mobileInfo.append("|");
			// Screen size in pixels as width*height, e.g. 1080*1920.
			mobileInfo.append(dm.widthPixels + "*" + dm.heightPixels);
		}
		
		return mobileInfo.toString();
	}

	/**
	 * 取得设备的ID,取不到时返回null
	 */
	public static String getDeviceID() {
		
		if (null == _context)
		{
			Log.e(_TAG, "getDeviceID _context == null");
			return "";
		}
		
		String device_id = null;
		
		TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
		
		if (null != tm){
			device_id = tm.getDeviceId();
		}
		
		// Null when the telephony service or the id is missing; without a context the result is ""
		// instead.
		return device_id;
	}
    
	/**
	 * 取得当前手机的默认设置
	 */
	public static String getPreferredSettings() {
		
		if (null == _context)
		{
			Log.e(_TAG, "getPreferredSettings _context == null");
			return "";
		}
		
		String smsFilter = "android.intent.action.SENDTO";      //短信
		String callFilter = "android.intent.action.CALL_PRIVILEGED";  //拨打
		String callbtnFilter = "android.intent.action.CALL_BUTTON";    //拨号键盘
		String smsResult = "";
		String callResult = "";
		String callbtnResult = "";
		List<ComponentName> outActivities = new ArrayList<ComponentName>();
		List<IntentFilter> outFilters     = new ArrayList<IntentFilter>();
		
		try{
			// Fills two parallel lists: the filter at index i belongs to the activity at index i,
			// which is why each match reads outActivities at the same index.
			_context.getPackageManager().getPreferredActivities(outFilters, outActivities, null);
			if(null == outActivities || null == outFilters){ 
				return "null|null|null";
			}
		} 
		catch(Exception e){
			e.printStackTrace();
			return "null|null|null";
		}
		
		
		// More than 30 entries on either list gives the fixed answer "XXX|XXX|XXX" without
		// scanning.
		if(outActivities.size() > 30 || outFilters.size() > 30){
			return "XXX|XXX|XXX";
		}
		
		int i;
		for(i = 0; i < outFilters.size(); i++){
			// In each filter, the first action matching one of the three targets records that
			// activity's class name and ends the action scan. An SMS match also needs the filter's
			// first data scheme to contain "sms".
			Iterator<?> actionIt = outFilters.get(i).actionsIterator();
			while(actionIt.hasNext()){
				String action = (String)actionIt.next();
				if(callFilter.equals(action) && outActivities.size() > i){
					callResult = outActivities.get(i).getClassName();
					break;
				}
				else if(callbtnFilter.equals(action) && outActivities.size() > i){
					callbtnResult = outActivities.get(i).getClassName();
					break;
				}
				else if(smsFilter.equals(action) && outActivities.size() > i && outFilters.get(i).schemesIterator() != null){
					String fn = outFilters.get(i).getDataScheme(0);
					if(null != fn && fn.contains("sms")){
						smsResult = outActivities.get(i).getClassName();
						break;
					}
				}
			}
			if(callbtnResult == "" || callResult == "" || smsResult == "" ){
			}
			else{
				break;
			}
		}
		
		// Handlers not found stay empty, e.g. "|DialerActivity|" when only the call handler was
		// found.
		return smsResult + "|" + callResult + "|" + callbtnResult;
		
	}

	/**
	 * 取得设备信息
	 */
	public static String getDeviceCode() {
		
		if (null == _context)
		{
			Log.e(_TAG, "getDeviceCode _context == null");
			return _strDeviceString;
		}
		
		// Built once and then cached as MAC, a plus sign, then the device id, with "NULL" for a
		// missing part, e.g. "NULL+NULL" when neither is available.
		if (_strDeviceString == null || _strDeviceString == "")
		{
			String deviceID = null;
			String Mac = null;
		
			TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
			if (null != tm){
				deviceID = tm.getDeviceId();
			}
		
			WifiManager wifi = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
			if (null != wifi){
				WifiInfo info = wifi.getConnectionInfo();
				if(null != info){
					Mac = info.getMacAddress();
				}
			}
		
		
			if (null == deviceID)
			{
				deviceID = "NULL";
			}
		
			if (null == Mac)
			{
				Mac = "NULL";
			}
		
			AppUtil._strDeviceString = Mac + "+" + deviceID; 	
		}
		
		return _strDeviceString;
	}
	
	/**
	 * 取得系统版本信息
	 */
	public static String getDeviceOSType() {
		
		// Android release and build display id joined by "|".
		String OSType    = android.os.Build.VERSION.RELEASE;
		String ROMType   = android.os.Build.DISPLAY;
		
		return OSType + "|" + ROMType;
	}
	
	/**
	 * 取得设备信息
	 */
	public static String getDeviceType() {
		
		// Brand and model joined by "|".
		return android.os.Build.BRAND + "|" + android.os.Build.MODEL;
	}

	/**
	 * 检查指定包名的应用是否已安装
	 */
	public static boolean isAppInstalled(String appPackageName) {
		
		if (null != _context)
		{
			Intent mainIntent = new Intent(Intent.ACTION_MAIN);
			// Lists activities that answer ACTION_MAIN, so a package counts as installed only if
			// it has one of them.
			List<ResolveInfo> resolveList = _context.getPackageManager().queryIntentActivities(mainIntent, 0);

			for (int i=0; i<resolveList.size(); i++) 
			{
				String packageName = resolveList.get(i).activityInfo.packageName;
			  
				// The wanted name is trimmed before comparing; package names from the system are
				// used as given.
				if(packageName.equals(appPackageName.trim())){  
                	return true;  
				}  
			}

			return false;
		}
		else
		{
			Log.e(_TAG, "isAppInstalled _context == null");
			return false;
		}
	}
	

	/**
	 * Returns the number before the first dot, e.g. "2.5.1" gives 2; with no dot, as in "2", the
	 * result is 0. Non-numeric text makes Integer.parseInt throw NumberFormatException, which is
	 * not caught here.
	 */
	public static int getMajorVersion(String astrVersion)
	{
		int i=0;
		int lindex = astrVersion.indexOf('.');
		if (lindex != -1)
		{
			String temp = astrVersion.substring(0,lindex);
			if (!temp.equals(""))
			{
				i=Integer.parseInt(temp);
			}
		}
		return i;
	}
	
	/**
	 * Needs two dots: "2.5.1" gives 5, but "2.5" gives 0 because the second dot is missing.
	 */
	public static int getMinorVersion(String astrVersion)
	{
		int i=0;
		int lindex = astrVersion.indexOf('.');
		if (lindex != -1)
		{
			int lindex2 = astrVersion.indexOf('.', lindex + 1);
			if (lindex2 != -1)
			{
				String temp = astrVersion.substring(lindex+1,lindex2);
				if (!temp.equals(""))
				{
					i=Integer.parseInt(temp);
				}
			}		
		}
		return i;
	}
	
	public static int getRevisionVersion(String astrVersion)
	{
		int i=0;
		int lindex = astrVersion.indexOf('.');
		if (lindex != -1)
		{
			int lindex2 = astrVersion.indexOf('.', lindex + 1);
			if (lindex2 != -1)
			{
				String temp = astrVersion.substring(lindex2 + 1);	
				if (!temp.equals(""))
				{
					i=Integer.parseInt(temp);
				}				
			}
		}
		return i;
	}
	

	/**
	 * True only when astrCompareVersion is higher, checked by major, then minor, then revision.
	 * For example, local "1.2.3" against "1.3.0" is true at the minor step, while equal versions
	 * or a higher local revision give false. Null or empty input is never new.
	 */
	public static boolean isNewVersion(String astrLocalVersion, String astrCompareVersion)
	{
		boolean isNew = false;
		if (astrLocalVersion == null || astrCompareVersion == null)
		{
			isNew = false;
		}
		else if (astrLocalVersion.equals("") || astrCompareVersion.equals(""))
		{
			isNew = false;
		}
		else if (AppUtil.getMajorVersion(astrLocalVersion) > AppUtil.getMajorVersion(astrCompareVersion))
		{
			isNew = false;
		}
		else if(AppUtil.getMajorVersion(astrLocalVersion) < AppUtil.getMajorVersion(astrCompareVersion))
		{
			isNew = true;
		}//MinorVersion
		else if (AppUtil.getMinorVersion(astrLocalVersion) > AppUtil.getMinorVersion(astrCompareVersion))
		{
			isNew = false;
		}
		else if (AppUtil.getMinorVersion(astrLocalVersion) < AppUtil.getMinorVersion(astrCompareVersion))
		{
			isNew = true;
		}
		else if (AppUtil.getRevisionVersion(astrLocalVersion) < AppUtil.getRevisionVersion(astrCompareVersion))
		{
			isNew = true;
		}
		else
		{
			isNew = false;
		}
		
		return isNew;
	}
	
	/**
	 * Reads the manifest meta-data key "com.syvodex.talkdatakey" and returns null if the package
	 * lookup fails. The context is used without a null check, so setContext must have run first.
	 */
	public static String getTDuqId(){
		
		Context mContext = getContext();
		String uq_id = null;
		
		try {
			ApplicationInfo appInfo = mContext.getPackageManager()
	                .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			uq_id = appInfo.metaData.getString("com.syvodex.talkdatakey");
			Log.d(_TAG, " Talk Data uqid == " + uq_id );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return uq_id;
	}

	public static int getSourceID()
	{
		
		if (null == _context)
		{
			Log.e(_TAG, "getSourceID _context == null");
			return _sourceID;
		}
		
		if (AppUtil._sourceID < 0)
		{
			int liSourceID = DEFAULT_SOURCE_ID;
			try{
				ApplicationInfo ai = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA); 
				if (null == ai){
					return DEFAULT_SOURCE_ID;
				}

				// Meta-data that is missing or not an Integer throws here. The catch then leaves
				// liSourceID at DEFAULT_SOURCE_ID, which passes the finally check and is cached. A
				// configured 10025 is cached and returned.
				liSourceID = (Integer)ai.metaData.get("SOURCE_ID"); 
			}  
			catch (Exception e){
				e.printStackTrace();
			} 
			finally{
				// 配置的渠道号无效时返回默认值，且不缓存
				if (liSourceID < DEFAULT_SOURCE_ID){
					return DEFAULT_SOURCE_ID;
				}
			}
			
			AppUtil._sourceID = liSourceID;
		}
		
		return AppUtil._sourceID;
	}
	
	public static String getCurrentVersion()
	{
		
		if (null == _context)
		{
			Log.e(_TAG, "getCurrentVersion _context == null");
			return _versionString;
		}
		
		if (_versionString == null || _versionString == "")
		{
			// "0.0.0" is the value kept and cached when the package lookup throws.
			_versionString = "0.0.0";
			PackageManager packageManager = _context.getPackageManager();      
			PackageInfo packageInfo;      
			try {
				packageInfo = packageManager.getPackageInfo(_context.getPackageName(), 0);
				if (null != _versionString)
				{
					// On success, the manifest versionName replaces the fallback and is cached.
					_versionString = packageInfo.versionName;
				}
	                  	
			} catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        }
		}
		
		return _versionString;
	}
	
	public static String getSplitTempFileName(String fileName)
	{
		// Splits on dots and keeps only the first two parts, adding "_" before the dot:
		// "data.json" gives "data_.json" and "a.b.c" gives "a_.b". A name with no dot, such as
		// "readme", gives null.
		String[] split = fileName.split("\\.");
		if(split == null || split.length < 2){
			return null;
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(split[0]);
		builder.append("_");
		builder.append(".");
		builder.append(split[1]);
		
		return builder.toString();
	}
	
	public static String getMacAddress() {
		
		if (null == _context)
		{
			Log.e(_TAG, "getMacAddress _context == null");
			return _mac_address;
		}
		
		if (_mac_address == null || _mac_address == "")
		{
			WifiManager wifi = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
			if (null != wifi){
				WifiInfo info = wifi.getConnectionInfo();
				if(null != info){
					_mac_address = info.getMacAddress();
				}
			}
			
			// Normalised to "" so callers never get null; the empty cache makes the next call ask
			// the Wi-Fi service again.
			if (_mac_address == null)
			{
				_mac_address = "";
			}
		}
		
		return _mac_address;
	}


	/**
	 * Stores a view for later getLogoView callers; nothing here shows or removes it.
	 */
	public static void setLogoView(View splash_view) {
		splashView = splash_view;
	}

	public static View getLogoView() {
		return splashView;
	}

	public static void runOnMainThread(Runnable r) {
		// A null context makes the call a no-op.
		if (_context != null) {
			_context.runOnUiThread(r);
		}
	}

	/**
	 * Posts to the Cocos2d-x GL thread, the thread this code uses for Lua bridge calls; a null
	 * context makes this a no-op too.
	 */
	public static void runOnGlThread(Runnable r) {
		if (_context != null) {
			_context.runOnGLThread(r);
		}
	}
}
