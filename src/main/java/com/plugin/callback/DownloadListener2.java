package com.plugin.callback;

/**
 * Receives start, progress and finish notices for one plugin download, identified by name.
 */
public interface DownloadListener2 {
	/**
	 * 开始下载
	 * @param name 插件名称
	 */
	public void onStart(String name);
	/**
	 * 更新进度
	 * @param name 插件名称
	 * @param progress 进度
	 */
	public void onProgress(String name,float progress);
	/**
	 * 下载完成
	 */
	public void onFinish(String status);
}
