/*
 * Checks that failures inside SDK steps reach the fake server as error reports carrying the step's
 * node, the current role name and the stack trace. It also checks that the installed
 * uncaught-exception handler reports a crash and then hands it on to the handler that was set
 * before it.
 */
package com.peldavik.ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.peldavik.utility.AppConfig;
import com.syvodex.util.GameHarness;
import com.syvodex.util.SDKUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Errors of the SDK's steps reach the SDK server with their node, the role name and the trace.
 */
public class ExCollectorTest extends GameHarness {

	/**
	 * Waits until at least count reports have arrived and returns the count-th one, so a count of
	 * 1 gives the first report.
	 */
	private JSONObject awaitError(final int count) throws Exception {
		waitFor("error report", new Callable<Boolean>() {
			public Boolean call() {
				return server.received("error").size() >= count;
			}
		});
		List<JSONObject> errors = server.received("error");
		return errors.get(count - 1);
	}

	@Test
	public void payErrorIsReportedWithNodeAndRoleName() throws Exception {
		initSdk();
		login();
		SDKUtil.setUserInfo("{\"create_role\":3,\"user_id\":\"r5\",\"user_name\":\"Mage\",\"server_id\":\"9\"}");
		// The role is submitted asynchronously; idle gives it time to be saved before pay, so that
		// the report can carry the name Mage.
		idle(1200);
		// A request with no product_id or product_name fails with a NullPointerException that is
		// reported under PAY, and no order is sent.
		SDKUtil.pay("{\"user_id\":\"r5\",\"server_id\":\"9\",\"price\":6,\"gold\":1}");
		JSONObject report = awaitError(1);
		assertEquals("PAY", report.getString("node"));
		assertEquals("Mage", report.getString("role_name"));
		assertTrue(report.getString("trace").contains("NullPointerException"));
		assertTrue(server.received("order").isEmpty());
	}

	@Test
	public void initErrorIsReportedOnceTheCollectorStarts() throws Exception {
		// An empty game id fails to parse as a number during init and is reported under INIT.
		AppConfig.getInstance().addConfigValue("channel_game_id", "");
		SDKUtil.init();
		JSONObject report = awaitError(1);
		assertEquals("INIT", report.getString("node"));
		assertTrue(report.getString("trace").contains("NumberFormatException"));
	}

	@Test
	public void uncaughtExceptionIsReportedAndHandedOn() throws Exception {
		initSdk();
		final Throwable[] handedOn = new Throwable[1];
		// Stands in as the earlier default handler, which install must pass crashes on to.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable throwable) {
				handedOn[0] = throwable;
			}
		});
		ExCollector.install((Application) RuntimeEnvironment.getApplication());
		IllegalStateException crash = new IllegalStateException("boom");
		// Calls the installed handler directly instead of crashing a real thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, handedOn[0]);
		assertTrue(awaitError(1).getString("trace").contains("boom"));
	}
}
