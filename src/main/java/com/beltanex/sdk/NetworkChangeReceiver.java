/*
 * Watches connectivity broadcasts and re-registers SIP after the network type changes. A change is
 * ignored when the new type equals the last one seen, is -1, a call is active, or the client
 * status is 11. Otherwise a re-register is scheduled on a static handler 5 seconds later, and any
 * change inside that window restarts the delay. When the delayed message fires, it re-registers
 * only if the client is still logged in, and it raises a static flag that callers read and clear
 * through the two accessors.
 */
package com.beltanex.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beltanex.sdk.util.NetworkUtils;

final class NetworkChangeReceiver
        extends BroadcastReceiver
{
    /**
     * Static, so it is shared by every receiver instance; only the handler sets it, and it stays
     * true until clearReregisterPending() is called.
     */
    static boolean reregisterPending = false;

    static boolean isReregisterPending() {
        return reregisterPending;
    }

    static void clearReregisterPending() {
        reregisterPending = false;
    }

    @SuppressLint({"HandlerLeak"})
    private static Handler reconnectHandler = new Handler() {
        public final void handleMessage(Message msg) {
            // Login is checked when the delayed message runs, not when it was scheduled, so
            // logging out within the 5 seconds cancels the effect.
            if (FYClient.instance().isLoggedIn()) {
                reregisterPending = true;
                FYClient.instance().resetSip();
                FYClient.instance().registerSip();
                SdkLogger.info("Network type change, register sip.");
            }
        }
    };

    private int lastNetworkType = -1;

    /**
     * The caller supplies the type current at registration, so the first broadcast for that same
     * network does not trigger a re-register.
     */
    NetworkChangeReceiver(int lastNetType){
        this.lastNetworkType = lastNetType;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        String message = "mNetworkReceiver receive action:"+action;
        SdkLogger.debug();

        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            int networkType = NetworkUtils.getNetworkType(context);
            if(networkType == lastNetworkType){
                String sameMessage = "network is same:" + networkType + " , don't reconnect";
                SdkLogger.debug();
            }else{
                // The new type is recorded before the early returns below; a change seen during a
                // call is therefore remembered, and a later broadcast with the same type is
                // treated as unchanged.
                lastNetworkType = networkType;

                // -1 is also the field's initial value; reaching it only updates lastNetworkType.
                if(lastNetworkType == -1){
                    SdkLogger.debug();
                    return;
                }

                if(FYCall.instance().isInCall()){
                    SdkLogger.debug();
                    return;
                }

                if(FYClient.getClientStatus() == 11){
                    SdkLogger.debug();
                    return;
                }

                SdkLogger.debug();

                // Debounce: only the last change within 5 seconds triggers a re-register
                if (reconnectHandler.hasMessages(0)) {
                    reconnectHandler.removeMessages(0);
                }

                reconnectHandler.sendEmptyMessageDelayed(0, 5000L);
            }
        }
    }
}
