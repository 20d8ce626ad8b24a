package com.peldavik.notifier;

/**
 * Result callbacks for initialisation; either method may arrive with null details.
 */
public interface InitNotifier {
	
	 /**
	 * callback when init success
	 */
	public void onSuccess();
	
	/**
	 * callback when init failed
	 * @param code Error code, may be null
	 * @param msg Error message, may be null
	 */
	public void onFailed(String code,String msg);
}
