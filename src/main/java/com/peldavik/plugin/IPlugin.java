/*
 * Plugin entry point that takes untyped varargs whose count and types vary by call.
 */
package com.peldavik.plugin;

/**
 *	插件接口
 *	
 *
 */
public interface IPlugin {

	public void callPlugin(Object... args);
	
}
