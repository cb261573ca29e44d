package com.beltanex.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SDK background work on one shared thread pool. Each method wraps its arguments in a task
 * object and submits it, returning at once. Results reach callers only through the callbacks those
 * tasks invoke. uploadLog is the one method that may decline to submit, depending on connectivity
 * and on an upload already running.
 */
final class TaskExecutor {
    /**
     * A cached pool creates threads on demand and reuses idle ones, so concurrent calls are not
     * queued behind each other.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    static void submitStringPairTask(Context inPara, String inResult, String outResult) {
        executor.execute(new ClearHandler(inPara, inResult, outResult));
    }

    static void submitContextTask(Context inContext) {
        executor.execute(new TimerHandler(inContext));
    }

    static void uploadLog(Context context, boolean upload, FYUploadLogListener uploadLogListener) {
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Without an active, available network nothing is submitted and the listener is not
        // called.
        boolean isNetWorkReady = (networkInfo != null) && (networkInfo.isAvailable());

        if(!isNetWorkReady){
            SdkLogger.debug();
        }else{
            // When LogUploadTask reports an upload in progress, the request is dropped without
            // notifying the listener.
            if(LogUploadTask.uploading){
                SdkLogger.debug();
            }else{
                executor.execute(new LogUploadTask(context, upload, uploadLogListener));
            }
        }
    }

    static void checkAccountNetState(Context context, String[] serverArray, FYAccountNetStateCallback netStateCallback) {
        executor.execute(new AccountNetStateTask(context, serverArray, netStateCallback));
    }

    static void probeServers(Context context, SipServer sipServer, ArrayList<SipServer> serverArray) {
        executor.execute(new ServerReportTask(context, sipServer, serverArray));
    }

    static void startNetworkCall(Context context, String callee, int showNumberType, boolean recordCall, String appExtraData) {
        // This path sends callType 0 to the server.
        executor.execute(new NetworkCallTask(context, callee, 0, showNumberType, recordCall, appExtraData));
    }

    static void startNetworkCallTypeOne(Context context, String callee, int showNumberType, boolean recordCall, String appExtraData) {
        // Identical to startNetworkCall except that callType is 1.
        executor.execute(new NetworkCallTask(context, callee, 1, showNumberType, recordCall, appExtraData));
    }

    static void startCallCallback(Context context, String callee, int showNumberType, boolean recordCall, String appExtraData) {
        // The callback request takes no callType, unlike the two network-call paths.
        executor.execute(new CallRequestTask(context, callee, showNumberType, recordCall, appExtraData));
    }
}
