/*
 * Every 50 ms while running stays true, it signals the bar's handler, which then advances the
 * animation step.
 */
package com.example.ichujian.http;

/**
 * 请求数据加载进度条的处理
 */
class LoadingBarTicker implements Runnable{
	final LoadingBar loadingBar;

	LoadingBarTicker(LoadingBar loadingBar){
		this.loadingBar = loadingBar;
	}

	@Override
	public void run() {
		// running is read again after every tick, so the loop ends only once it turns false.
		while(this.loadingBar.running){
			try {
				Thread.sleep(50);
				loadingBar.handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// sleep clears the interrupt flag when it throws, so this sets the flag again to
				// keep the interrupt status.
				Thread.currentThread().interrupt();
			}
		}
	}
}
