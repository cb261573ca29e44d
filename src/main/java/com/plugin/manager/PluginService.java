/*
 * Background service whose role here is to provide the Context for a connectivity
 * BroadcastReceiver. The static helpers store the receiver and register it on the live instance. A
 * registration asked for before onCreate is marked pending and repeated there, and onDestroy
 * unregisters the receiver.
 */
package com.plugin.manager;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.selnevel.utils.DebugLog;

public class PluginService extends Service {

    private static PluginService instance = null;
    private static BroadcastReceiver networkReceiver = null;
    /**
     * Set when registration is requested before the service exists. The code here never resets it,
     * so each later onCreate registers the stored receiver again.
     */
    private static boolean registerPending = false;
    public static void unregisterNetworkReceiver(){


        try {
            instance.unregisterReceiver(networkReceiver);

        } catch (Exception e) {

            DebugLog.info("0", "unregisterReceiver error m_pNetWorkReveiver="
                    + networkReceiver);
            e.printStackTrace();
        }

    }
    /**
     * Failures, including the case with no instance yet, are logged and not thrown to the caller.
     */
    public static void registerNetworkReceiver(BroadcastReceiver reveiver){
        if(instance==null)
            registerPending = true;
        networkReceiver = reveiver;

        try {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            instance.registerReceiver(reveiver, mFilter);
        } catch (Exception e) {
            DebugLog.info("0", "registerReceiver error m_pNetWorkReveiver="
                    + networkReceiver);
        }

    }

    public PluginService() {

    }

    @Override
    public IBinder onBind(Intent arg0) {

        // Null means the service cannot be bound and runs only as a started service.
        return null;
    }

    @Override
    public void onCreate() {

        instance = this;

        //注册网络连接监听事件
        if(registerPending){
            registerNetworkReceiver(networkReceiver);
        }

    }

    @Override
    public void onDestroy() {
        //注销网络监听事件
        unregisterNetworkReceiver();
    }

}
