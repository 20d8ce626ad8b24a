package com.peldavik.notifier;

/**
 * <p>Description: callback for two void actions</p>
 *
 */
public interface FirstVoidCallback {
	
	/**
	 * callback for the first action
	 */
	public void onFirstAction();
	
	/**
	 * callback for the second action
	 */
	public void onSecondAction();
}
