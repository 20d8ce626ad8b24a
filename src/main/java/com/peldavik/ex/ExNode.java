package com.peldavik.ex;

/**
 * The SDK step an error was collected in.
 */
public enum ExNode {
	/**
	 * Its name() is sent as the "node" field of an error report.
	 */
	INIT,
	LOGIN,
	LOGOUT,
	PAY,
	EXIT;
}
