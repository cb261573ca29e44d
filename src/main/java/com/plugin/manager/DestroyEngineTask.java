package com.plugin.manager;

/** 在主线程上销毁引擎界面 */
final class DestroyEngineTask implements Runnable {
	private final PluginProxy proxy;

	DestroyEngineTask(PluginProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void run() {
		proxy.destroyEngine();
	}
}
