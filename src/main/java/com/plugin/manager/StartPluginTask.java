package com.plugin.manager;

import com.plugin.engine.PluginEngine;

/**
 * 后台线程：由 ClearTask 从插件目录加载引擎，成功后以 message 100 交给 PluginProxy
 */
final class StartPluginTask implements Runnable {
	private final PluginProxy proxy;
	private final String engineName;

	StartPluginTask(PluginProxy proxy, String engineName) {
		this.proxy = proxy;
		this.engineName = engineName;
	}

	@Override
	public void run() {
		ClearTask loader = proxy.loader;
		PluginEngine engine = loader == null ? null : loader.load(engineName);
		if (engine != null) {
			proxy.obtainMessage(100, engine).sendToTarget();
		}
	}
}
