/*
 * Points at which plugins are called: before and after SDK actions, and activity lifecycle events.
 */
package com.peldavik.plugin;

public enum PluginNode {
	BEFORE_INIT,
	AFTER_INIT,
	BEFORE_LOGIN,
	AFTER_LOGIN,
	BEFORE_LOGOUT,
	AFTER_LOGOUT,
	BEFORE_PAY,
	AFTER_PAY,
	BEFORE_EXIT,
	AFTER_EXIT,
	ON_CREATE,
	ON_START,
	ON_RESTART,
	ON_PAUSE,
	ON_RESUME,
	ON_STOP,
	ON_DESTROY,
	ON_NEW_INTENT,
	ON_ACTIVITY_RESULT,
	SET_GAME_ROLE;
}
