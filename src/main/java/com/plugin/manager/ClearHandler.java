package com.plugin.manager;

import android.os.Handler;
import android.os.Message;

import com.selnevel.utils.AppConfig;
import com.selnevel.utils.DebugLog;
import com.selnevel.utils.HttpUtils;

import org.json.JSONObject;

/**
 * /user/authorize 的应答：what 为 "1" 才算授权，置状态位 2 并请求插件配置（交给 configHandler）；
 * 被拒绝时报告 STATE_UNAVAILABLE，网络失败时报告 STATE_FAILED，状态都不变
 */
final class ClearHandler extends Handler {
	private final PluginManager manager;
	private final AppConfig config;
	private final int appId;

	ClearHandler(PluginManager manager, AppConfig config, int appId) {
		super();
		this.manager = manager;
		this.config = config;
		this.appId = appId;
	}

	@Override
	public void handleMessage(Message msg) {
		byte result = PluginManager.STATE_FAILED;
		if (msg.what == 1) {
			try {
				if ("1".equals(new JSONObject((String) msg.obj).optString("what"))) {
					manager.state |= 2;
					HttpUtils.httpGetAsync(config.checkVersionUrl + "?appId=" + appId, manager.configHandler);
					return;
				}
				result = PluginManager.STATE_UNAVAILABLE;
				DebugLog.error("LayaPluginManager", "plug-in authorization refused, appId = " + appId);
			} catch (Exception e) {
				DebugLog.error("LayaPluginManager", "authorization reply unreadable: " + msg.obj);
			}
		}
		if (manager.resultCallback != null) {
			manager.resultCallback.onReceiveValue(result);
		}
	}
}
