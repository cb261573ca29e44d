/*
 * Asks the SDK server to set up a network call on a worker thread and hands the result to the
 * FYCall singleton. The request goes to the stored network-call URL with the stored host, and
 * carries callee, callType, showNumberType, an optional appExtraData and ifRecord. A successful
 * reply must contain a non-empty callee. That callee, the fyCallId and the originally requested
 * callee go to onNetworkCallReady. A server-side error result goes to onNetworkCallError. Every
 * local failure goes to onNetworkCallFailed with a shared first code and a second code unique to
 * where it failed.
 */
package com.beltanex.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.beltanex.sdk.http.HttpClient;
import com.beltanex.sdk.http.HttpRequest;
import com.beltanex.sdk.http.HttpResponse;
import com.beltanex.sdk.model.CommonResult;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class NetworkCallTask implements Runnable {
    private Context context;
    private String callee;
    /**
     * TaskExecutor sets this to 0 or 1 depending on which start method was used.
     */
    private int callType;
    private String appExtraData;
    private FYCall fyCall;
    private boolean recordCall;
    private int showNumberType;

    NetworkCallTask(Context context, String callee, int callType, int showNumberType, boolean recordCall, String appExtraData) {
        this.context = context;
        this.callee = callee;
        this.callType = callType;
        this.showNumberType = showNumberType;
        this.appExtraData = appExtraData;
        this.recordCall = recordCall;

        this.fyCall = FYCall.instance();
    }

    public final void run() {
        try {
            HttpRequest request = new HttpRequest(SettingsStore.getNetworkCallUrl(context));

            request.setHost(SettingsStore.getServerSdkHost(context));

            request.putString("callee", callee);
            request.putInt("callType", callType);
            request.putInt("showNumberType", showNumberType);

            if (appExtraData != null) {
                request.putString("appExtraData", appExtraData);
            }

            if (recordCall) {
                request.putInt("ifRecord", 1);
            } else {
                request.putInt("ifRecord", 0);
            }

            HttpResponse response = HttpClient.execute(context, request);
            String message = "HttpResponse:" + response;
            SdkLogger.debug();

            if (response.getStatusCode() == 200) {
                CommonResult result = response.getResult();
                if (result.isSuccess()) {
                    JSONObject jsonResult = new JSONObject(result.data);
                    // This local shadows the field, so it holds the callee returned by the server,
                    // while this.callee below still holds the one that was requested.
                    String callee = jsonResult.optString("callee");
                    String md_call_id = jsonResult.optString("fyCallId");

                    // A successful result without a callee counts as a failure (300000, 300414)
                    // rather than a ready call.
                    if (TextUtils.isEmpty(callee)) {
                        SdkLogger.log(1, "networkcall",   "callee为空");
                        fyCall.onNetworkCallFailed(300000, 300414);
                    } else {
                        fyCall.onNetworkCallReady(callee, md_call_id, this.callee);
                    }
                } else {
                    SdkLogger.log(1, "networkcall", "TaskNetwork CommonResult失败:" + response);
                    // Server-reported failures keep the server's code and message and pass 0 as
                    // the second code.
                    fyCall.onNetworkCallError(result.code, 0, result.message);
                }
            } else {
                // A non-200 status gives (302000, 300412) without reading the body.
                SdkLogger.log(1, "networkcall",  "http_response TaskNetwork HttpCode:" + response.getStatusCode());
                fyCall.onNetworkCallFailed(302000, 300412);
            }
        } catch (IOException e) {
            SdkLogger.errorWithTag("networkcall", "http_IOException TaskNetwork", e);
            fyCall.onNetworkCallFailed(302001, 300411);
        } catch (JSONException e) {
            SdkLogger.errorWithTag("networkcall", "http_JSONException TaskNetwork ", e);
            fyCall.onNetworkCallFailed(302000, 300413);
        } catch (Exception e) {
            SdkLogger.errorWithTag("networkcall", "Exception TaskNetwork TaskNetwork ", e);
            fyCall.onNetworkCallFailed(302101, 300410);
        }
    }
}
