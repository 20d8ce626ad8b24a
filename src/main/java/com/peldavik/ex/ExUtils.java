package com.peldavik.ex;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExUtils {

	private static final String TAG = "BaseLib.ExUtils";

	/**
	 * Writes the full stack trace to the log as a single entry, between begin and end markers.
	 */
	public static void printThrowableInfo(Throwable throwable) {
		// Logs only; nothing here is sent to the server.
		Log.e(TAG, "====printThrowableInfo begin====");
		StringWriter errors = new StringWriter();
		throwable.printStackTrace(new PrintWriter(errors));
		Log.e(TAG, errors.toString());
		Log.e(TAG, "====printThrowableInfo end====");
	}
}
