package com.plugin.manager;

import com.selnevel.bridge.JsBridgeHandler;

/**
 * Handle returned by PluginManager.loadPlugin for configuring and starting one plugin.
 */
public interface PluginControl {
    public void setOrientation(String type);

    public void startPlugin(String engineName);

    public void setOption(String key, String value);

    public void setExternalProxy(JsBridgeHandler handler);

    public void setLoadingVisible(boolean visible);

    public void close();
}
