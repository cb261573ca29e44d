/*
 * Moves the loading bar one animation step each time a message arrives on this Handler's Looper
 * thread.
 */
package com.example.ichujian.http;

import android.os.Handler;
import android.os.Message;

/**
 * 请求数据加载进度条的处理
 */
class LoadingBarHandler extends Handler {
	final LoadingBar loadingBar;
	
	LoadingBarHandler(LoadingBar loadingBar){
		this.loadingBar = loadingBar;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Wraps the index modulo barCount*2+1, so with barCount 4 it runs from 0 to 8 and then
		// returns to 0.
		this.loadingBar.currentIndex =  (this.loadingBar.currentIndex + 1) % (this.loadingBar.barCount * 2 + 1);
		super.handleMessage(msg);
	}
}
