package com.peldavik.plugin;

/**
 *	插件注册接口：向插件管理器注册插件
 *	
 *
 */
public interface IPluginInit {

	/**
	 * 注册插件
	 * @param mgr 插件管理器
	 */
	public void registerPlugins(PluginManager mgr);
	
}
