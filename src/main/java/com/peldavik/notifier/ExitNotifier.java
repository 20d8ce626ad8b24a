package com.peldavik.notifier;

/**
 * Result callbacks for an exit request; there is no cancel outcome.
 */
public interface ExitNotifier {
	
	/**
	 * callback when exit successful
	 */
	public void onSuccess();
	
	/**
	 * callback when exit failure
	 */
	public void onFailed(String code, String msg);
}
