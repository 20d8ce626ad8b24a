package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the TalkingData game analytics SDK (an outside service): nothing is sent; every
 * call of this package's classes is kept in order in {@link #log} as one line for a run to read.
 */
public class TalkingDataGA {

	public static final List<String> log = new ArrayList<String>();

	public static void init(Context context, String appId, String channelId) {
		log.add("init " + appId + " " + channelId);
	}

	public static void onResume(Context context) {
		log.add("onResume");
	}

	public static void onPause(Context context) {
		log.add("onPause");
	}

	public static void onEvent(String eventId, Map<String, ?> data) {
		log.add("onEvent " + eventId + " " + new TreeMap<String, Object>(data));
	}
}
