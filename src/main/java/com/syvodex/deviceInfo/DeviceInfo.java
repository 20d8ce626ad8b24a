/*
 * Gathers device details from AppUtil into a bean and serialises them as JSON for the game, and
 * runs a local notification queue while the app is in the background. Notification queues entries
 * and starts a single Timer that wakes every second, shows at most one due entry per tick, and
 * stops itself once the queue is empty. The queue, timer fields and notification manager are
 * static and shared; the synchronized static methods and the timer's block all lock on
 * DeviceInfo.class. It also posts logo hiding and URL opening to the main thread.
 */
package com.syvodex.deviceInfo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.syvodex.app.AppActivity;
import com.syvodex.constDef.SDKDef;
import com.syvodex.util.AppUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	
	private final String _TAG = "DeviceInfo";
	
	/**
	 * These defaults remain when the constructor finds no context.
	 */
	private String device_code = "";
	private String device_type = "";
	private String device_os_type = "";
	private int source_id = 0;
	private String client_version = "";
	
	public String getDevice_code() {
		return device_code;
	}
	public void setDevice_code(String device_code) {
		this.device_code = device_code;
	}
	public String getDevice_type() {
		return device_type;
	}
	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}
	public String getDevice_os_type() {
		return device_os_type;
	}
	public void setDevice_os_type(String device_os_type) {
		this.device_os_type = device_os_type;
	}
	public int getSource_id() {
		return source_id;
	}
	public void setSource_id(int source_id) {
		this.source_id = source_id;
	}
	
	public String getClient_version() {
		return client_version;
	}
	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}

	/**
	 * Without a context it logs and returns, leaving empty strings and 0.
	 */
	public DeviceInfo() {
		Cocos2dxActivity _context = AppUtil.getContext();
		
		if (_context == null) {
			Log.e(_TAG, "DeviceInfo(Cocos2dxActivity _context) _context == null");
			return;
		}
		
		this.device_code = AppUtil.getDeviceCode();
		this.device_type = AppUtil.getDeviceType();
		this.device_os_type = AppUtil.getDeviceOSType();
		this.source_id = AppUtil.getSourceID();
		this.client_version = AppUtil.getCurrentVersion();
	}
	
	public static String getClientVersion() {
		// Builds a whole DeviceInfo to read one field, so every AppUtil getter runs on each call.
		return new DeviceInfo().client_version;
	}
	
	/**
	 * Returns an empty string without a context; otherwise keys are deviceCode, deviceType,
	 * deviceOsType, clientVersion and source_id.
	 */
	public static String getDeviceInfo() {
		Cocos2dxActivity _context = AppUtil.getContext();
		
		if (_context == null) {
			return "";
		}
		
		DeviceInfo deviceInfo = new DeviceInfo();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceCode", deviceInfo.getDevice_code());
			jsonObject.put("deviceType", deviceInfo.getDevice_type());
			jsonObject.put("deviceOsType", deviceInfo.getDevice_os_type());
			jsonObject.put("clientVersion", deviceInfo.getClient_version());
			jsonObject.put("source_id", deviceInfo.getSource_id());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	static final String url = "http://203.0.113.10:9000/api/2/store/";
	
	
	/**
	 * Fetched lazily on the first timer tick that finds queued entries.
	 */
	private static NotificationManager _mNotificationManager = null;
	/**
	 * Entries are removed only when shown or by ClearNotification.
	 */
	private static ArrayList<DeviceInfo.NotificationInfo> _mNotificationArray = new ArrayList<DeviceInfo.NotificationInfo>();
	
	/**
	 * Incremented per queued entry and used as the Android notification id, so separate entries
	 * don't replace each other; it would wrap after Integer.MAX_VALUE.
	 */
	private static int auto_notify_id = 0;
	/**
	 * Both are set together when polling starts and both set back to null when the queue empties.
	 */
	private static Timer _mBackTimer = null;
	private static TimerTask _mBackTimerTask = null;
	public static class NotificationInfo {
		
		public int notify_id = 0;
		public String notify_body = "";
		public long end_time = 0;
		public String notification_key = "";
	}
	
	/**
	 * 本地推送通知
	 */
	public static synchronized void Notification(String notify_body, int delay_time, String notification_key) {
		// In the foreground nothing is queued at all.
		if (AppUtil.GetIsBackGround() == false) {
			return;
		}
		
		if (notify_body == null) {
			notify_body = "";
		}
		
		NotificationInfo info = new NotificationInfo();
		info.notify_id = auto_notify_id;
		info.notify_body = notify_body;
		// Delay is in seconds, e.g. 30 gives now + 30000 ms; the multiply is done in long.
		info.end_time = System.currentTimeMillis() + delay_time * 1000L;
		info.notification_key = notification_key;
		
		auto_notify_id++;
		_mNotificationArray.add(info);
		
		// A running timer picks up the new entry on its next tick, so only one timer exists at a
		// time.
		if (_mBackTimer != null || _mBackTimerTask != null) {
			return;
		}
		
		_mBackTimer = new Timer();
		_mBackTimerTask = new TimerTask() {
			@Override
			public void run() {
				synchronized (DeviceInfo.class) {
					// The queue and the timer fields are shared with Notification on the caller's
					// thread, so each tick holds the same lock.
					if (_mNotificationArray.size() > 0) {
						Cocos2dxActivity _context = AppUtil.getContext();
						// Returning here keeps the entries queued for the next tick.
						if (_context == null) {
							Log.e("DeviceInfo", "Notification (Cocos2dxActivity _context) _context == null");
							return;
						}
					
						if (_mNotificationManager == null) {	
							_mNotificationManager = (NotificationManager) _context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
						}
					
						long current_time = System.currentTimeMillis();
						// Shows only the first due entry in queue order, so three entries due at
						// once appear one second apart.
						for (int i = 0; i < _mNotificationArray.size(); i++) {
							NotificationInfo noti_info = _mNotificationArray.get(i);
							if (noti_info.end_time <= current_time) {
								Notification notification = new Notification();
								notification.icon = SDKDef.getRIcon();
								notification.tickerText = noti_info.notify_body;
								notification.ledARGB = Color.GREEN;
								notification.ledOnMS = 500;
								notification.ledOffMS = 500;
								notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
							
							
								// 自定义此次通知的行为
								Intent _intent = new Intent(Intent.ACTION_MAIN);
								_intent.setClass(_context, AppActivity.class);
								_intent.addCategory(Intent.CATEGORY_LAUNCHER);
								_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							
								PendingIntent _PendingIntent = PendingIntent.getActivity(_context, 0, _intent, 0);
							
								notification.setLatestEventInfo(_context, _context.getString(SDKDef.getRNotifyTitle()), noti_info.notify_body, _PendingIntent);
							
								_mNotificationManager.notify(noti_info.notify_id, notification);
							
								// Removing and then breaking at once avoids walking a list whose
								// indices just shifted.
								_mNotificationArray.remove(i);
							
								break;
							}
						}
					} else {
						// The task cancels its own timer, and the nulled fields let the next
						// Notification call start a fresh one.
						if (_mBackTimer != null) {
							_mBackTimer.cancel();
						
						}
						if (_mBackTimerTask != null) {
							_mBackTimerTask.cancel();
						
						}
						_mBackTimer = null;
						_mBackTimerTask = null;
					
					}
				}
			}
		};
		
		// No initial delay, then a period of 1000 ms.
		_mBackTimer.schedule(_mBackTimerTask, 0, 1000);
	}
	/**
	 * 取消本地通知
	 */
	public static synchronized void ClearNotification() {
		// The queue is cleared whenever a manager exists; cancelAll also removes already shown
		// notifications of this app.
		if (_mNotificationManager != null) {
			_mNotificationManager.cancelAll();
			
			_mNotificationArray.clear();
		}
	}
	
	
	/**
	 * Whole seconds since boot, e.g. 125400 ms gives 125.
	 */
	public static int _no_log_getUpTime() {
		return (int) (SystemClock.elapsedRealtime() / 1000);
	}

	
	public static void hideLogoView() {
		// View changes must run on the UI thread, hence the post.
		AppUtil.runOnMainThread(new Runnable(){  
            public void run() {
            	
            	View logoView = AppUtil.getLogoView();
            	
            	logoView.setVisibility(View.INVISIBLE);
            }  
		}); 
		
	}
	
	public static void updateOpenUrl(final String url) {
		// Starting the ACTION_VIEW activity is also posted to the main thread, which opens the URL
		// in whatever app handles it.
		AppUtil.runOnMainThread(new Runnable(){  
            public void run() {
            	
            	Uri uri = Uri.parse(url);
            	Intent it = new Intent(Intent.ACTION_VIEW, uri);
            	AppUtil.getContext().startActivity(it);
            }  
		}); 
		
	}
}
