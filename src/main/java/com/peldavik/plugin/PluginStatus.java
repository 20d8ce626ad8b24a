/*
 * Outcome of an SDK action, passed to plugins together with a node.
 */
package com.peldavik.plugin;

public enum PluginStatus {
	INIT_SUCCESS,
	INIT_FAILED,
	LOGIN_SUCCESS,
	LOGIN_CANCEL,
	LOGIN_FAILED,
	LOGOUT_SUCCESS,
	LOGOUT_FAILED,
	PAY_SUCCESS,
	PAY_CANCEL,
	PAY_FAILED,
	EXIT_SUCCESS,
	EXIT_FAILED;
}
