package com.plugin.manager;

/**
 * 网络可用后开始加载：等到管理器就绪（最多约 30 秒），再让 loadHandler 开始后台下载
 */
final class AnimationEndListener extends Thread {
	private final PluginManager manager;

	AnimationEndListener(PluginManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		for (int i = 0; i < 150 && !manager.isReady(); i++) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
		if (manager.isReady()) {
			manager.loadHandler.sendEmptyMessage(1);
		}
	}
}
