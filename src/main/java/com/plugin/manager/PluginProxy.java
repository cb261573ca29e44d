/*
 * Host-side driver for one plugin engine, and the JsBridge that engine calls back into.
 * startPlugin debounces repeated starts, creates a ClearTask loader and runs StartPluginTask on a
 * new thread. handleMessage then takes what 100 carrying a PluginEngine, and startEngine wires the
 * bridge, applies buffered options, starts the engine and has the EngineLauncher show its view on
 * the main thread. shutdown reverses this and destroys the launcher, also on the main thread. SDK
 * calls from the engine go to the external JsBridge when one is set.
 */
package com.plugin.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.selnevel.utils.DebugLog;
import com.plugin.download.DownloadCallback;
import com.plugin.download.PluginDownloader;
import com.plugin.engine.JsBridge;
import com.plugin.engine.PluginEngine;
import com.plugin.loader.EngineLauncher;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONObject;

public class PluginProxy extends Handler implements JsBridge {
    private static String TAG = "PluginProxy";

    private Context context = null;
    private EngineLauncher engine = null;
    /**
     * Time of the last startPlugin call, accepted or not, used for the one-second debounce.
     */
    private long lastClickTime = 0;
    private View view = null;
    ClearTask loader = null;
    private PluginEngine engineHost = null;
    private boolean running = false;
    private boolean paused = false;
    private String pluginName;

    /**
     * Shared by all instances, created on first use and bound to the main looper.
     */
    private static Handler mainHandler = null;
    private HashMap<String,String> options = null;
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private Boolean loadingVisible = true;
    private JsBridge externalProxy = null;
    private DownloadCallback listener = null;
    /**
     * Queues the action even when already on the main thread; callers check the looper first so
     * they can run inline there.
     */
    private void postToMain(Runnable action) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(action);
    }

    /**
     * Resolved once at class load from the external storage root; cacheDir is the fixed internal
     * counterpart.
     */
    private static final String sdcardCacheDir
            = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "game_cache/";
    private static String cacheDir = "/data/data/com.demo.laya/files/game_cache/";
    
    public PluginProxy(Context context,EngineLauncher engine,DownloadCallback listener) {
        this.context = context;
        this.engine = engine;
        this.listener = listener;
    }

    /**
     * True when either location has a non-empty directory at game_cache/engineName/dir, checked
     * external first. For engineName x and dir y both roots are searched for game_cache/x/y, and a
     * missing or empty directory counts as no cache.
     */
    public static boolean cacheExists(String engineName, String dir) {
        DebugLog.debug(TAG,"PluginProxy.cacheExist name="+engineName+"  dir="+dir);

        File f = new File(sdcardCacheDir+engineName+File.separator+dir);
        if (f.exists() && f.isDirectory()) {
            File[] ff = f.listFiles();
            if (ff != null && ff.length != 0) {
                DebugLog.debug(TAG, "PluginProxy.cacheExist cache in sdcard");
                return true;
            }
        }
        f = new File(cacheDir+engineName+File.separator+dir);
        if (f.exists() && f.isDirectory()) {
            File[] ff = f.listFiles();
            if (ff != null && ff.length != 0) {
                DebugLog.debug(TAG, "PluginProxy.cacheExist cache in data");
                return true;
            }
        }

        DebugLog.debug(TAG, "PluginProxy.cacheExist return false");
        return false;
    }

    /**
     * Removes the same subdirectory under both roots, so neither check in cacheExists finds it
     * afterwards.
     */
    public static void deleteCache(String engineName, String dir) {
        DebugLog.debug(TAG, "PluginProxy.deleteCache engine name="+engineName+"  dir="+dir);
        PluginDownloader.deleteRecursive(sdcardCacheDir+engineName+File.separator+dir);
        PluginDownloader.deleteRecursive(cacheDir+engineName+File.separator+dir);
    }

    public static void deleteAllCache() {
        DebugLog.debug(TAG, "PluginProxy.deleteAllCache");
        PluginDownloader.deleteRecursive(sdcardCacheDir);
        PluginDownloader.deleteRecursive(cacheDir);
    }

    /**
     * Order matters: running drops first, the loader and the engine are stopped, then the launcher
     * is destroyed. engineHost is cleared even when a step throws, so a later handleKeyEvent
     * returns -1.
     */
    private void shutdown() {
        DebugLog.debug(TAG, "PluginProxy.onStop");
        try {
            running = false;
            view = null;
            if (loader != null) {
                loader.stop();
                loader = null;
            }

            if (engineHost != null) {
                engineHost.stop();
            }
            runOnMainThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
        engineHost = null;
    }

    private void runOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            destroyEngine();
        }else {
            postToMain(new DestroyEngineTask(this));
        }
    }

    final void destroyEngine() {
        engine.destroy();
    }

    /**
     * Expects handleMessage to have set engineHost. Options collected by setOption are applied
     * before start and then cleared, so later setOption calls wait for the next start. An
     * exception is printed and the engine is left wherever it got to.
     */
    private void startEngine() {
        try {
            engineHost.setCallback(this);
            if (options != null) {
                for (Iterator<Entry<String, String>> iterator = options.entrySet()
                        .iterator(); iterator.hasNext();) {
                    Entry<String, String> entry = iterator.next();
                    engineHost.setOption(entry.getKey(), entry.getValue());
                }
                options.clear();
            }

            engineHost.start();
            view = engineHost.getView();
            showOnMainThread();
            loader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what 100 is acted on, and its obj must be a PluginEngine; other codes are ignored.
        switch (msg.what) {
            case 100:
                // start game engine
                engineHost = (PluginEngine) msg.obj;
                startEngine();
                break;
            default:
        }
    }

    private void showOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showView();
        } else {
            postToMain(new ShowViewTask(this));
        }
    }
    
    /**
     * Passes the stored orientation, which stays UNSPECIFIED unless setScreenOrientation ran, and
     * the loading flag.
     */
    final void showView() {
        engine.launch(view, orientation,loadingVisible, engineHost);
    }

    /**
     * Three-way result: -1 with no engine, 1 when the engine handled the key, 0 when it did not.
     */
    public int handleKeyEvent(int keyCode) {

        if (engineHost == null) {
            return -1;
        } else {
            return engineHost.handleKeyEvent(keyCode) ? 1 : 0;
        }
    }

    @Override
    public Object getValue(String key) {
        DebugLog.debug(TAG, "laya_get_value key=" + key);
        Object ret = null;
        // Keys match case-insensitively; unknown keys give null. SoPath and LibDir read loader,
        // which exists only from startPlugin until startEngine or shutdown clears it.
        if (key.equalsIgnoreCase("SoPath") || key.equalsIgnoreCase("LibDir")) {
            ret = loader.getResult();
        } else if (key.equalsIgnoreCase("CacheDirInSdcard")) {
            ret = sdcardCacheDir+pluginName+File.separator;
        } else if (key.equalsIgnoreCase("CacheDir")) {
            ret = cacheDir+pluginName+File.separator;
        }
        return ret;
    }

    /**
     * Always null: this side answers no engine API codes.
     */
    @Override
    public Object callEngine(String apiCode, Bundle info) {
        return null;
    }

    @Override
    public void stopEngine() {
        DebugLog.debug(TAG, "laya_stop_game_engine");
        shutdown();
    }

    /**
     * Delivers what and obj to this Handler's own thread, where handleMessage runs.
     */
    public void postMessage(int what, Object obj) {
        Message msg = obtainMessage(what);
        msg.obj = obj;
        sendMessage(msg);
    }

    public void onConfigChanged(Configuration newConfig) {
        if (engineHost != null) {
            engineHost.onConfigChanged(newConfig);
        }
    }

    public void setExternalProxy(JsBridge handler) {
        externalProxy = handler;
    }

    @Override
    public void login(JSONObject params, ValueCallback<JSONObject> callback) {
        // Logs and forwards. With no external bridge set, the request is dropped and the callback
        // is never called.
        DebugLog.error("LayaPluginManager_Proxy","Login = " + params.toString() + " mExternalProxy = " + externalProxy);
        if (externalProxy != null) {
            externalProxy.login(params, callback);
        }
    }

    public void setLoadingVisible(boolean visible) {
        loadingVisible = visible;
    }

	@Override
	public void pay(JSONObject params, ValueCallback<JSONObject> callback) {
		if (externalProxy != null) {
	            externalProxy.pay(params, callback);
	    }
	}

    @Override
    public boolean dispatchEvent(String event, Object data) {
        return false;
    }

    public String getPluginName() {
        return this.pluginName;
    }

    public void startPlugin(String engineName) {
        long bt = System.currentTimeMillis();
        // Debounce example: of starts at t=0 ms and t=800 ms, only the first runs. The rejected
        // call also moves lastClickTime, so a third at t=1500 ms, 700 ms later, is rejected too.
        if (bt - lastClickTime <= 1000) {
            DebugLog.debug(TAG, "PluginProxy.start: double click button");
            lastClickTime = bt;
            return;
        } else {
            lastClickTime = bt;
            this.pluginName = engineName;
            // create loader
            loader = new ClearTask(context, this, engine,listener);

            // start loading
            new Thread(new StartPluginTask(this, engineName)).start();
            // running is set as soon as loading is kicked off, before the engine has started.
            running  = true;
        }
    }

    public void setScreenOrientation(String type) {
        DebugLog.debug(TAG, "PluginProxy.setScreenOrientation");
        // Any type other than portrait ends up landscape, unknown values included.
        int ori = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (type.equals("portrait")) {
            ori = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (type.equals("landscape")) {
            ori = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        orientation = ori;
    }

    public void setOption(String key, String value) {
        DebugLog.debug(TAG, "PluginProxy.setOption key="+key +"  value="+value);
        // Buffered until startEngine; a repeated key keeps the last value.
        if (options == null) options = new HashMap<String,String>();
        options.put(key, value);
    }

	@Override
	public void share(JSONObject params, ValueCallback<JSONObject> callback) {
		if (externalProxy != null) {
	            externalProxy.share(params, callback);
	    }
		
	}
    public void exit() {
        DebugLog.debug(TAG, "PluginProxy.exit");
        shutdown();
    }

	@Override
	public void checkUpdate(JSONObject params,
			ValueCallback<JSONObject> callback) {
		if (externalProxy != null) {
            externalProxy.checkUpdate(params, callback);
    }	
		
	}

	@Override
	public void showAd(JSONObject params, ValueCallback<JSONObject> callback) {
		if (externalProxy != null) {
            externalProxy.showAd(params, callback);
    }
		
	}
    public boolean isRunning() {
        return running;
    }

    public void onPause() {
        DebugLog.debug(TAG,"PluginProxy.onPause");
        // paused is set only when an engine was there to pause.
        if (engineHost != null) {
            engineHost.onPause();
            paused = true;
        }
    }

	@Override
	public void openPage(JSONObject params, ValueCallback<JSONObject> callback) {
		if (externalProxy != null) {
            externalProxy.openPage(params, callback);
    }
		
	}

    public void onResume() {
        DebugLog.debug(TAG,"PluginProxy.onResume");
        // Resume reaches the engine only after a pause it received, so a resume with no earlier
        // pause is not forwarded.
        if (engineHost != null && paused) {
            engineHost.onResume();
            paused = false;
        }
    }

	@Override
	public void getDeviceInfo(JSONObject params,
			ValueCallback<JSONObject> callback) {
		if (externalProxy != null) {
            externalProxy.getDeviceInfo(params, callback);
    }		
		
	}

	@Override
	public void callNative(JSONObject params, ValueCallback<JSONObject> callback) {
		// Like the other SDK calls, this is forwarded only when an external bridge is set.
		if (externalProxy != null) {
            externalProxy.callNative(params, callback);
    }	
		
	}
}
