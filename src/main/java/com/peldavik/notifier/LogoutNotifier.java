package com.peldavik.notifier;

/**
 * Result callbacks for logout; failure details may both be null.
 */
public interface LogoutNotifier {
	/**
	 * callback when logout successful
	 */
	void onSuccess();
	
	/**
	 * callback when logout failed
	 * @param code Error code, may be null
	 * @param msg Error message, may be null
	 */
	void onFailed(String code, String msg);
}
