package com.peldavik.notifier;

/**
 * Result callbacks for payment; every outcome carries the product so callers can match it.
 */
public interface PayNotifier {
	/**
	 * callback when payment successful
	 */
	void onSuccess(String product, String tradeId, String currency);
	
	/**
	 * callback when user cancelled payment
	 */
	void onCancel(String product);
	
	/**
	 * callback when payment failed
	 * @param code Error code, may be null
	 * @param msg Error message, may be null
	 */
	void onFailed(String product, String code, String msg);
}
