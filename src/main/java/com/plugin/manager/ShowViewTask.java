package com.plugin.manager;

/** 在主线程上显示引擎界面 */
final class ShowViewTask implements Runnable {
	private final PluginProxy proxy;

	ShowViewTask(PluginProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void run() {
		proxy.showView();
	}
}
