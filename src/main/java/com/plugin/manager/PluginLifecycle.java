/*
 * Lifecycle events the manager sends to each registered engine: pause, resume, configuration
 * change and exit.
 */
package com.plugin.manager;

import android.content.res.Configuration;

public interface PluginLifecycle {
    public void onPause();

    public void onResume();

    public void onConfigChanged(Configuration configuration);
    
    public void onExit();
}
