package com.plugin.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.plugin.callback.DownloadListener2;
import com.plugin.callback.LoadCallback;
import com.plugin.engine.PluginEngine;

/**
 * 把引擎的界面放进宿主 Activity；引擎本身从下载的插件中加载（见 StartPluginTask）
 */
public class EngineLauncher {
	private final Activity activity;
	private final DownloadListener2 downloadListener;
	private final LoadCallback callback;
	private final String engineName;
	private View view;

	public EngineLauncher(Activity activity, DownloadListener2 downloadListener, LoadCallback callback, String engineName) {
		this.activity = activity;
		this.downloadListener = downloadListener;
		this.callback = callback;
		this.engineName = engineName;
	}

	/** 设置方向，显示引擎界面，通知加载完成 */
	public void launch(View engineView, int orientation, Boolean loadingVisible, PluginEngine engine) {
		activity.setRequestedOrientation(orientation);
		if (engineView != null) {
			view = engineView;
			activity.setContentView(engineView);
		}
		if (callback != null) {
			callback.onLoaded();
		}
	}

	/** 移除引擎界面 */
	public void destroy() {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view = null;
	}

	public void release() {
		destroy();
		if (downloadListener != null) {
			downloadListener.onFinish(engineName);
		}
	}
}
