package com.peldavik.notifier;

/**
 * Result callbacks for a charge; exactly one of the three is expected per charge.
 */
public interface ChargeNotifier {
	/**
	 * callback when charge successful
	 */
	void onSuccess();
	
	/**
	 * callback when charge cancelled
	 */
	void onCancel();
	
	/**
	 * callback when charge failed
	 * @param code Error code, may be null
	 * @param msg Error message, may be null
	 */
	void onFailed(String code, String msg);
}
