/*
 * Runs background plugin downloads one at a time. addDownload creates a downloader for each known
 * plugin name, and startDownload asks the first unfinished one to check for updates, passing this
 * object as callback. onSuccess then starts the real download on the matching downloader. onResult
 * marks the entry done and starts the next unfinished one on a DownloadThread. currentProxy is the
 * one shared cursor for all of this.
 */
package com.plugin.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

import com.selnevel.utils.DebugLog;
import com.selnevel.utils.PluginConfigParser;
import com.plugin.download.DownloadCallback;
import com.plugin.download.PluginDownloader;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class DownloadManager implements DownloadCallback {

    private static DownloadManager instance;
    private Activity activity = null;

    /**
     * Created lazily. After reset the next call builds a fresh instance, which needs setActivity
     * again before addDownload.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only posts what 1 to the handler; no download state changes here.
     */
    public void notifyReady(Handler handler) {
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * With nothing in progress the callback gets true at once; otherwise the current downloader
     * decides and answers.
     */
    public void cancelDownload(ValueCallback<Boolean> callback) {

        if(currentProxy != null){

            DebugLog.debug("","mmmmmm BackgroundDownload CancelDownload  proxy = " + currentProxy);
            currentProxy.cancelDownload(callback);
        }
        else{
            if (callback != null) {
                callback.onReceiveValue(true);
            }
        }
    }

    private Map<String, DownloadEntry> downloads = new HashMap<String, DownloadEntry>();
    /**
     * Filled by enqueue; the walk over downloads and the downloading itself use only the downloads
     * map.
     */
    private Vector<String> pendingQueue = new Vector<String>();

    PluginDownloader currentProxy = null;

    private boolean started = false;
    @Override
    public void onSuccess(String name) {

        // Matches by plugin name, so a call for a name with no entry does nothing; when the map is
        // empty the cursor is dropped instead.
        if(!downloads.isEmpty())
        {
            for(Map.Entry<String,DownloadEntry> entry : downloads.entrySet())
            {
                PluginDownloader tmpProxy = entry.getValue().proxy;

                if(name.equals(tmpProxy.getPluginName()))
                {
                    DebugLog.debug("","mmmmmm BackgroundDownload onDownloadStart  proxy = " + tmpProxy);

                    tmpProxy.downloadPlugins(DownloadManager.this);

                    break;
                }
            }
        }
        else{
            currentProxy = null;
        }

    }

    @Override
    public void onProgress(String name, float progress) {
    }

    public void onProgress(String name, long len, long total) {
    }

    @Override
    public void onResult(String name, int result) {

        if(null != currentProxy)
            DebugLog.debug("","mmmmmm BackgroundDownload onDownloadSuccessed  proxy = " + currentProxy);

        // Results for any plugin other than the current one are ignored, which keeps downloads
        // strictly one after another.
        if(currentProxy != null && name.equals(currentProxy.getPluginName())) {
            //ensure it sequence
            DownloadEntry entry = downloads.get(name);
            entry.done = true;
            currentProxy = null;

            if (!downloads.isEmpty()) {
                // The next plugin is the first unfinished entry in HashMap iteration order, which
                // need not be the order the names were added.
                for (Map.Entry<String, DownloadEntry> entry2 : downloads.entrySet()) {
                    if (!entry2.getValue().done) {

                        currentProxy = entry2.getValue().proxy;
                        break;
                    }
                }

                if (currentProxy != null) {
                    // Continues on a new thread; DownloadThread reads currentProxy only when it
                    // runs.
                    new DownloadThread(this).start();
                }
            }
        }
    }

    public void onDownloadFailed(String name) {
    }

    public void addDownload(String name){

        // Skips names already present and names the config parser does not know, so each plugin
        // gets one downloader.
        if(!downloads.containsKey(name)
                && PluginConfigParser.getInstance().getPlugin(name)!=null
                ) {
            DownloadEntry entry = new DownloadEntry();
            entry.proxy = new PluginDownloader(activity,name);
            entry.proxy.inBackground = true;
            downloads.put(name,entry);
        }

    }

    public void startDownload(){

        if(!downloads.isEmpty()){

            // The first call picks the starting entry; later calls only resume the current one
            // through continueDownload. If every entry is already done, nothing starts.
            if(!started){
                started = true;
                for(Map.Entry<String,DownloadEntry> entry : downloads.entrySet())
                {
                    if(!entry.getValue().done){
                        currentProxy = entry.getValue().proxy;
                        break;
                    }
                }

                if(currentProxy!=null)
                    currentProxy.checkUpdate(this);
            }
            else{

                continueDownload();
            }
        }

    }


    public void enqueue(String name){
        pendingQueue.add(name);

    }

    public void continueDownload(){
        if(currentProxy!=null)
        currentProxy.checkUpdate(this);
    }

    @Override
    public void onNoSpace() {
    }

    /**
     * Drops the singleton as well, so the next getInstance call gets an empty manager.
     */
    public void reset() {
        currentProxy = null;
        pendingQueue.clear();
        downloads.clear();
        instance = null;
    }

}
