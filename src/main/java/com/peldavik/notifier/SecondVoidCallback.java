package com.peldavik.notifier;

/**
 * <p>Description: another callback for two void actions</p>
 *
 */
public interface SecondVoidCallback {
	/**
	 * callback for the first action
	 */
	void onFirstAction();
	/**
	 * callback for the second action
	 */
	void onSecondAction();
}
