/*
 * Serves three roles: the control handed to callers, the lifecycle target the manager fans events
 * out to, and the download callback given to the proxy. init builds an EngineLauncher and a
 * PluginProxy around it. Most control and lifecycle calls then forward to that proxy, so init must
 * run first.
 */
package com.plugin.manager;

import android.app.Activity;
import android.content.res.Configuration;

import com.plugin.engine.JsBridge;
import com.plugin.callback.DownloadListener2;
import com.plugin.callback.LoadCallback;
import com.plugin.download.DownloadCallback;
import com.plugin.loader.EngineLauncher;

public class PluginController implements DownloadCallback, PluginControl,PluginLifecycle {

    @Override
    public void onNoSpace() {
    }

    @Override
    public void onSuccess(String name) {

    }

    @Override
    public void onProgress(String name, float progress) {

    }

    public void onProgress(String name, long len, long total) {


    }

    private PluginProxy proxy = null;
    private EngineLauncher launcher = null;

    @Override
    public void setOption(String key, String value) {
        proxy.setOption(key, value);

    }

    @Override
    public void setLoadingVisible(boolean visible) {
        proxy.setLoadingVisible(visible);
    }

    public boolean init(Activity activity, DownloadListener2 downloadListener,LoadCallback callback,
                        String engineName) {
        // Calling init again replaces both the launcher and the proxy, so orientation, options and
        // bridge set on the old proxy are lost.
        launcher = new EngineLauncher(activity, downloadListener, callback, engineName);
        proxy = new PluginProxy(activity, launcher,this);
        return true;
    }

    @Override
    public void close() {
        if (launcher != null) {
            launcher.release();
        }
    }

    @Override
    public void setOrientation(String orientation) {
        proxy.setScreenOrientation(orientation);
    }

    @Override
    public void onPause() {
        proxy.onPause();
    }

    @Override
    public void startPlugin(String engineName) {
        String arch = System.getProperty("os.arch");
        // Adds _64 on a 64-bit runtime unless the name already contains 64. When os.arch contains
        // 64, layaStorePlugin becomes layaStorePlugin_64, while layaStorePlugin_64 is left as is.
        if(arch.contains("64") && !engineName.contains("64")) engineName += "_64";
        proxy.startPlugin(engineName);
    }

    @Override
    public void onResume() {
        proxy.onResume();
    }

    @Override
    public void setExternalProxy(JsBridge handler) {
        proxy.setExternalProxy(handler);
    };
    public void onDownloadFailed(String name) {
    }

    @Override
    public void onConfigChanged(Configuration configuration) {
        proxy.onConfigChanged(configuration);

    }

    @Override
    public void onExit() {
        proxy.exit();
    }

    @Override
    public void onResult(String name, int result) {
        // Any download result, whatever its value, makes the manager start another update check on
        // its own thread.
        PluginManager.getInstance().checkUpdate();
    }

}
