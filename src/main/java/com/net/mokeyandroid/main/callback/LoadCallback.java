/*
 * Hooks around a load: start, the result as a raw JSON string, and end.
 */
package com.net.mokeyandroid.main.callback;

public interface LoadCallback
{
	/**
	 * 记载开始
	 */
	public void onLoadStart();

	public void onLoadResult(String json);

	/**
	 * 加载结束
	 */
	public void onLoadEnd();
}
