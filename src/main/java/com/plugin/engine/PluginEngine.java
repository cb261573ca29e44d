/*
 * Contract the host uses to drive a loaded engine. As PluginProxy does, the host hands over a
 * JsBridge and options, calls start and takes the engine's View, then forwards key, pause, resume,
 * configuration and stop events.
 */
package com.plugin.engine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

public interface PluginEngine {
    public View getView();

    public Object getValue(String key);

    public Object callEngine(String apiCode, Bundle info);

    public void setCallback(JsBridge callback);

    public void setOption(String key, String value);
    
    public void onConfigChanged(Configuration newConfig);

    public void start();

    public void stop();

    /*
     * 处理键盘消息
     */
    public boolean handleKeyEvent(int code);
    
    public void onPause();

    public void onResume();
}
