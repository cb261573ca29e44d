/*
 * Singleton entry point for the plugin host. initialize starts the background service and
 * registers this object as load-state observer. Unless the manager is already ready or the load
 * state rules it out, it then sends the authorization request and queues the default downloads,
 * reporting the outcome as a byte through resultCallback. state collects bits 1, 2 and 4, with
 * ConfigHandler setting bit 1, and loadPlugin hands out a control only once all are set. Engines
 * sit in a static map so pause, resume, configuration and exit events fan out to each one.
 */
package com.plugin.manager;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.webkit.ValueCallback;

import com.selnevel.utils.AppConfig;
import com.selnevel.utils.DebugLog;
import com.selnevel.utils.HttpUtils;
import com.selnevel.utils.PluginConfig;
import com.selnevel.utils.StaticConfig;
import com.plugin.callback.DownloadListener2;
import com.plugin.callback.LoadCallback;
import com.plugin.loader.BundleLoader;
import com.plugin.loader.StateObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class PluginManager implements StateObserver {
	private static PluginManager instance = null;
    private PluginController engine = null;

    /**
     * 7 is the value state must equal for isReady; STATE_FAILED and STATE_UNAVAILABLE are only
     * passed to the callback, not stored.
     */
    public static byte STATE_READY       =  1 | 2 | 4;
    public static byte STATE_FAILED      = -2;
    public static byte STATE_UNAVAILABLE = -1;

    /**
     * Static, so the name mapping and the engine registry outlive the singleton being dropped by
     * shutdown.
     */
    private static Map<String,String> pluginClassNames = new HashMap<String,String>();
    private static Map<String,PluginLifecycle> engines = new HashMap<String,PluginLifecycle>();

    String name;
    byte state = 0;
    DownloadManager downloader;
    int requestId = 0;
    Activity activity = null;
    private Service service = null;
    private Intent serviceIntent = null;
    ValueCallback<Byte> resultCallback = null;
    private List<StateListener> listeners = new ArrayList<StateListener>();
    BundleLoader loaderHelper = new BundleLoader();
    PluginConfig configLoader = null;

    private PluginManager() {
        pluginClassNames.put("laya", "com.laya.instance.GameEngine");
        pluginClassNames.put("layaStorePlugin", "com.laya.instance.GameEngine");
        pluginClassNames.put("layaPlugin", "com.laya.instance.GameEngine");
        pluginClassNames.put("layaPlugin_64", "com.laya.instance.GameEngine");
        pluginClassNames.put("layaStorePlugin_64",  "com.laya.instance.GameEngine");
        // Some plugins map to an empty class name, so getPluginClass returns an empty string for
        // them, and null only for unknown names.
        pluginClassNames.put("layaEmbedStore", "");
        pluginClassNames.put("layaAccess", "com.selnevel.layastoreaccess.layastore.LayaStoreSDK");
        pluginClassNames.put("layaPay", "com.selnevel.layapay.LayaPayPackage");
    	pluginClassNames.put("layaStoreSplash", "");
    }

    public static PluginManager getInstance() {
    	if(instance==null)
    		instance = new PluginManager();
        return instance;
    }

    private void registerReceiver(){

        PluginService.registerNetworkReceiver(loaderHelper);
    }

    private void unregisterReceiver(){
        PluginService.unregisterNetworkReceiver();

    }

    private String TAG = "LayaPluginManager";
    /**
     * Guards startLoading so the AnimationEndListener thread is started at most once per manager.
     */
    private boolean starting = false;

    private void startLoading() {
        if(!starting) {
            starting = true;
            new AnimationEndListener(this).start();
        }
	}

    /**
     * 获取插件控制接口实例
     * @param engineName 插件名称
     * @param activity
     * @return 插件控制接口
     */
    public PluginControl loadPlugin(String engineName,Activity activity,
            DownloadListener2 downloadListener,LoadCallback callback) {
        PluginControl ret = null;

        // Returns null until state is exactly 7, so callers must wait for the ready result from
        // initialize.
        if(!isReady()) {
            DebugLog.error(TAG, "GetSelneVelPlugin error \u6ca1\u6709\u521d\u59cb\u5316\uff01");
            return null;
        }

        String arch = System.getProperty("os.arch");
        // Unlike PluginController.startPlugin, this adds _64 even when the name already contains
        // 64, so layaPlugin_64 would become layaPlugin_64_64. The result is the registry key and
        // the name passed to init.
        if(arch.contains("64"))
            engineName += "_64";

        // One controller per manager: later calls re-init that same controller, which stays
        // registered under the first name only.
        if (engine == null) {
            engine = new PluginController();
            engines.put(engineName,engine);
        }

        if (engine.init(activity,downloadListener,callback, engineName)) {
            ret = engine;
        }
        return ret;
    }

    public String getPluginClass(String name) {
        return pluginClassNames.get(name);
    }

    @Override
	public void onStateChanged(int status) {
		// Status 0 cancels the background download and 1 starts loading. Every status, other
		// values included, is then passed to each listener in the order they were added.
		switch(status) {
		case 0:
			cancelDownload(null);
			break;
		case 1:
            startLoading();
            break;
		}

		for (Iterator<StateListener> iterator = listeners.iterator(); iterator.hasNext();) {
			StateListener listener = iterator.next();
			listener.onStateChanged(status);
		}
	}
    /**
     * Built with the no-argument Handler constructor, so they post to the looper of the thread
     * that first calls getInstance, which must have one.
     */
    Handler configHandler = new ConfigHandler(this);
    Handler loadHandler = new LoadHandler(this);
    Handler downloadHandler = new DownloadReadyHandler(this);

    public void initialize(int appId, Activity activity, ValueCallback<Byte> callback) {
        requestId = appId;

        // When already ready, the state is reported at once and no service, observer or network
        // work is set up again.
        if(isReady())
        {
            callback.onReceiveValue(state);
        }
        else {

            AppConfig config = StaticConfig.getInstance().getConfig();
            config.appId = appId;

            // Starting the service lets PluginService set its instance, which registerReceiver
            // relies on later.
            serviceIntent = new Intent(activity, PluginService.class);
            serviceIntent.setAction("PMService");
            activity.startService(serviceIntent);


            this.activity = activity;

            downloader = DownloadManager.getInstance();
            downloader.setActivity(activity);

            resultCallback = callback;

            BundleLoader.setObserver(this);
            int loadState = BundleLoader.getLoadState(activity);
            // Load state 0 or 5 ends initialization with -1; nothing is fetched or queued.
            if(loadState == 0 || loadState == 5) {
                resultCallback.onReceiveValue(STATE_UNAVAILABLE);
            }

            else {
                if(isReady()) {
                    resultCallback.onReceiveValue(state);
                    registerReceiver();
                } else {
                    // The authorization reply goes to ClearHandler. The four plugin names are only
                    // queued, and notifyReady posts what 1 to downloadHandler.
                    HttpUtils.httpGetAsync(
                            StaticConfig.getInstance().getConfig().serverUrl + "/user/authorize", new ClearHandler(this,config,appId));
                    downloader.enqueue("layaStoreSplash");
                    downloader.enqueue("layaStorePlugin");
                    downloader.enqueue("layaAccess");
                    downloader.enqueue("layaPay");
                    downloader.notifyReady(downloadHandler);
                }
            }
        }

    }

    public void onConfigChanged(Configuration newConfig) {
        for (Iterator<Entry<String, PluginLifecycle>> iterator = engines.entrySet().iterator(); iterator.hasNext();) {
            Entry<String, PluginLifecycle> entry = iterator.next();
            PluginLifecycle engine = entry.getValue();
            if (engine != null) engine.onConfigChanged(newConfig);
        }
    }

    /**
     * Depends on downloader, which only initialize sets.
     */
    public void cancelDownload(ValueCallback<Boolean> callback) {
        downloader.cancelDownload(callback);
    }

    public void addListener(StateListener listener) {
    	if (!listeners.contains(listener)) {
    		listeners.add(listener);
		}
    }
    
    public void removeListener(StateListener listener) {
    	listeners.remove(listener);
    }

    /**
     * Exact equality: a state of 3, from bit 1 plus bit 2, still counts as not ready.
     */
    public boolean isReady() {
        return (this.state == STATE_READY);
    }

    /**
     * Each call starts a new CheckUpdateThread; overlapping calls are not merged.
     */
    public void checkUpdate() {
        new CheckUpdateThread(this).start();
    }

    public void pauseAll() {
        for (Iterator<Entry<String, PluginLifecycle>> iterator = engines.entrySet().iterator(); iterator.hasNext();) {
            Entry<String, PluginLifecycle> entry = iterator.next();
            PluginLifecycle engine = entry.getValue();
            if (engine != null) engine.onPause();
        }
    }

    public void resumeAll() {
        for (Iterator<Entry<String, PluginLifecycle>> iterator = engines.entrySet().iterator(); iterator.hasNext();) {
            Entry<String, PluginLifecycle> entry = iterator.next();
            PluginLifecycle engine = entry.getValue();
            if (engine != null) engine.onResume();
        }
    }

    public void exitAll() {
        for (Iterator<Entry<String, PluginLifecycle>> iterator = engines.entrySet().iterator(); iterator.hasNext();) {
            Entry<String, PluginLifecycle> entry = iterator.next();
            PluginLifecycle engine = entry.getValue();
            if (engine != null) engine.onExit();
        }
    }

    /**
     * Same exit fan-out as exitAll, plus dropping all state listeners; engines stay in the static
     * map.
     */
    public void destroyAll() {
        for (Iterator<Entry<String, PluginLifecycle>> iterator = engines.entrySet().iterator(); iterator.hasNext();) {
            Entry<String, PluginLifecycle> entry = iterator.next();
            PluginLifecycle engine = entry.getValue();
            if (engine != null) engine.onExit();
        }
        listeners.clear();
    }

    public void shutdown() {
        // Requires initialize to have set activity and serviceIntent. Afterwards getInstance
        // builds a new manager, while engines stay registered.
        activity.stopService(serviceIntent);
        listeners.clear();
        instance = null;
        DebugLog.error("","pluginManager stopService = " + serviceIntent);
    }
}
