/*
 * Handles the outcome of the network config fetch on the thread that created it. Message what 1
 * carries the config text, which is parsed, cached and marked in the manager's state; what 0
 * reports failure.
 */
package com.plugin.manager;

import android.os.Handler;
import android.os.Message;

import com.selnevel.utils.CacheDbHelper;
import com.selnevel.utils.DebugLog;
import com.selnevel.utils.PluginConfigParser;

final class ConfigHandler extends Handler {

	private PluginManager manager;
    ConfigHandler(PluginManager manager) {
        super();
        this.manager = manager;
    }
    @Override
    public final void handleMessage(Message msg){
        super.handleMessage(msg);
        if(msg.what == 1)
        {
            PluginConfigParser.getInstance().parsePlugins((String) msg.obj);  //更新插件版本信息
            String mversion = PluginConfigParser.getInstance().getPluginConfig().getVersion();
            CacheDbHelper.getInstance(manager.activity).save("layaPluginConfigVersion", mversion);
            CacheDbHelper.getInstance(manager.activity).save("layaLocalPluginConfigInfo", (String) msg.obj);
            // Sets bit 1 of the state. isReady needs 1|2|4 = 7, so while bits 2 and 4 are unset
            // the callback gets 1 and the manager stays not ready.
            manager.state |= 1;
            if (manager.resultCallback!= null) {
            	manager.resultCallback.onReceiveValue(manager.state);
			}
        }
        else if(msg.what == 0)
        {
            DebugLog.error("","网络配置获取失败！");
            if (manager.resultCallback!= null) {
                // Reports -2 without touching state, so a bit 1 set by an earlier success stays
                // set.
                manager.resultCallback.onReceiveValue(PluginManager.STATE_FAILED);
			}
        }
    }
}
