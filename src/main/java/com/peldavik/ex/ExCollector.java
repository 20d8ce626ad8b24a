package com.peldavik.ex;

import android.app.Application;
import android.util.Log;

import com.peldavik.net.Connect;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 错误收集器
 *
 * <p>Errors are kept with their node, the last role name and the stack trace. They are sent to
 * the SDK server through Connect once init has run; earlier ones wait until then.</p>
 */
public class ExCollector {

	private static final String TAG = "BaseLib.ExCollector";

	/**
	 * The last role name User was given, sent with every report.
	 */
	public static String roleName = "";

	private static Application application = null;
	private static boolean initialized = false;
	/**
	 * Holds the reports made before init(). Each report is {node name, role name, stack trace}.
	 */
	private static final List<String[]> pending = new ArrayList<String[]>();

	/**
	 * Takes the app's uncaught exceptions too, then hands them on to the handler that was there.
	 */
	public static void install(Application app) {
		application = app;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				// Uncaught errors carry no node, so the node field is sent as "".
				reportError(throwable, null);
				// Passing the error on keeps the platform's own crash handling.
				if (previous != null) {
					previous.uncaughtException(thread, throwable);
				}
			}
		});
	}

	/**
	 * A second call sends nothing, because after the first call reports are sent straight away.
	 */
	public static synchronized void init() {
		initialized = true;
		for (String[] report : pending) {
			send(report);
		}
		pending.clear();
	}

	public static synchronized void reportError(Throwable throwable, ExNode node) {
		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace));
		// The role name is read now, so a later change does not alter this report.
		String[] report = new String[] { node == null ? "" : node.name(), roleName, trace.toString() };
		Log.e(TAG, "reportError node = " + report[0] + ", roleName = " + roleName);
		if (initialized) {
			send(report);
		} else {
			pending.add(report);
		}
	}

	private static void send(String[] report) {
		// Before install() there is no application, and the report is dropped, including queued
		// ones.
		if (application != null) {
			Connect.getInstance().reportError(application, report[0], report[1], report[2]);
		}
	}
}
