/*
 * Receives download events: no space, fractional progress, readiness and a result code.
 */
package com.plugin.download;

public interface DownloadCallback {
	void onNoSpace();

	void onProgress(String pluginName, float percent);

	void onSuccess(String name);

	void onResult(String name, int code);
}
