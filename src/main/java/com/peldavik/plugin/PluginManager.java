package com.peldavik.plugin;

import android.app.Activity;
import android.util.Log;

import com.peldavik.ex.ExUtils;
import com.peldavik.utility.AppConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 *	插件管理器
 *
 *	<p>The IPluginInit classes named by the config array "plugins" are created once, at init, and
 *	register their plugins by node.</p>
 */
public class PluginManager {

	private static final String TAG = "BaseLib.PluginManager";

	private static PluginManager instance = null;

	private final EnumMap<PluginNode, List<IPlugin>> plugins = new EnumMap<PluginNode, List<IPlugin>>(PluginNode.class);

	private boolean initialized = false;

	public static PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	private PluginManager() {
	}

	public void init(Activity activity) {
		// Later calls do nothing, so the plugins register only once for this instance.
		if (initialized) {
			return;
		}
		initialized = true;
		for (String className : AppConfig.getInstance().getConfigArrays("plugins")) {
			try {
				// Names are trimmed, so spaces around entries in the config are allowed. Each
				// class needs a public no-argument constructor.
				IPluginInit pluginInit = (IPluginInit) Class.forName(className.trim()).newInstance();
				pluginInit.registerPlugins(this);
			} catch (Exception e) {
				Log.e(TAG, "init plugin " + className + " failed");
				ExUtils.printThrowableInfo(e);
			}
		}
	}

	/**
	 * 注册插件
	 */
	public void registerPlugin(PluginNode node, IPlugin plugin) {
		// Registering the same plugin twice makes it run twice.
		if (!plugins.containsKey(node)) {
			plugins.put(node, new ArrayList<IPlugin>());
		}
		plugins.get(node).add(plugin);
	}

	/**
	 * Runs the plugins of the node, in the order they registered, with the node's arguments.
	 */
	public void callPlugin(PluginNode node, Object... args) {
		List<IPlugin> list = plugins.get(node);
		// A node with no plugins does nothing.
		if (list == null) {
			return;
		}
		for (IPlugin plugin : list) {
			plugin.callPlugin(args);
		}
	}
}
