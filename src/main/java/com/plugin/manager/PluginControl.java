/*
 * Controls a caller gets back from loadPlugin: orientation, options, loading overlay, external
 * bridge, starting a named plugin and closing.
 */
package com.plugin.manager;

import com.plugin.engine.JsBridge;

public interface PluginControl {
    public void setOrientation(String type);

    public void startPlugin(String engineName);

    public void setOption(String key, String value);

    public void setExternalProxy(JsBridge handler);

    public void setLoadingVisible(boolean visible);

    public void close();
}
