package com.peldavik.notifier;

import com.peldavik.entity.UserInfo;

/**
 * Result callbacks for login; on success the user info is handed to the caller.
 */
public interface LoginNotifier {
	/**
	 * callback when login successful
	 * @param userInfo user info
	 */
	void onSuccess(UserInfo userInfo);
	
	/**
	 * callback when user cancelled operation
	 */
	void onCancel();
	
	/**
	 * callback when operation failed
	 * @param code may be null
	 * @param msg may be null
	 */
	void onFailed(String code, String msg);
}
