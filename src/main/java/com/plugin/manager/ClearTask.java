package com.plugin.manager;

import android.content.Context;

import com.plugin.download.DownloadCallback;
import com.plugin.download.PluginDownloader;
import com.plugin.engine.PluginEngine;
import com.plugin.loader.EngineLauncher;
import com.selnevel.utils.DebugLog;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * 从 files/plugins/<name>/ 中的 jar/apk/dex 加载引擎类（PluginManager.getPluginClass）。
 * 插件没有下载或类不存在时返回 null，加载就此结束。getResult 为插件（库）目录。
 */
final class ClearTask {
	private final Context context;
	private final PluginProxy proxy;
	private final EngineLauncher launcher;
	private final DownloadCallback listener;
	private String pluginDir;
	private volatile boolean stopped = false;

	ClearTask(Context context, PluginProxy proxy, EngineLauncher launcher, DownloadCallback listener) {
		this.context = context;
		this.proxy = proxy;
		this.launcher = launcher;
		this.listener = listener;
	}

	PluginEngine load(String engineName) {
		pluginDir = PluginDownloader.buildPluginPath(context, engineName);
		String className = PluginManager.getInstance().getPluginClass(engineName);
		File[] files = new File(pluginDir).listFiles();
		if (className == null || className.length() == 0 || files == null) {
			DebugLog.error("LayaPluginManager", "plug-in not available: " + engineName);
			return null;
		}
		for (File file : files) {
			String name = file.getName();
			if (stopped) {
				return null;
			}
			if (name.endsWith(".jar") || name.endsWith(".apk") || name.endsWith(".dex")) {
				try {
					ClassLoader classLoader = new DexClassLoader(file.getAbsolutePath(),
							context.getDir("plugin_dex", Context.MODE_PRIVATE).getAbsolutePath(), pluginDir,
							context.getClassLoader());
					return (PluginEngine) classLoader.loadClass(className).getConstructor(Context.class).newInstance(context);
				} catch (Throwable e) {
					DebugLog.error("LayaPluginManager", "engine " + className + " not loaded from " + name + ": " + e);
				}
			}
		}
		return null;
	}

	void stop() {
		stopped = true;
	}

	String getResult() {
		return pluginDir;
	}
}
