/*
 * Runs one callback-call request against the SDK server on a worker thread and reports the outcome
 * to the FYCall singleton. run() builds a request to the stored callback URL, sets the separately
 * stored host, and sends callee, showNumberType, an optional appExtraData and an ifRecord flag. A
 * 200 reply with a successful result has its data parsed as JSON, and the fyCallId is passed to
 * onCallbackCreated. Every other outcome goes to onCallbackFailed, either with the server's own
 * code and message or with a fixed local code chosen by the kind of failure.
 */
package com.beltanex.sdk;

import android.content.Context;

import com.beltanex.sdk.http.HttpClient;
import com.beltanex.sdk.http.HttpRequest;
import com.beltanex.sdk.http.HttpResponse;
import com.beltanex.sdk.model.CommonResult;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class CallRequestTask implements Runnable {
    private Context context;
    private String callee;
    private int showNumberType;
    private String appExtraData;
    private FYCall fyCall;
    private boolean recordCall;

    CallRequestTask(Context context, String callee, int showNumberType, boolean recordCall, String appExtraData) {
        this.context = context;
        this.callee = callee;
        this.showNumberType = showNumberType;
        this.appExtraData = appExtraData;
        this.recordCall = recordCall;

        // The singleton is captured when the task is built, not when run() executes.
        this.fyCall = FYCall.instance();
    }

    public final void run() {
        try {
            HttpRequest request = new HttpRequest(SettingsStore.getCallbackUrl(context));

            request.setHost(SettingsStore.getServerSdkHost(context));

            request.putString("callee", callee);
            request.putInt("showNumberType", showNumberType);

            // A null appExtraData leaves the key out of the request instead of sending an empty
            // value.
            if (appExtraData != null) {
                request.putString("appExtraData", appExtraData);
            }

            // ifRecord is always sent, as 1 or 0.
            if (recordCall) {
                request.putInt("ifRecord", 1);
            } else {
                request.putInt("ifRecord", 0);
            }

            HttpResponse response = HttpClient.execute(context, request);
            String message = "HttpResponse:" + response;
            SdkLogger.debug();

            // Any status other than 200 is reported with the same local code as a JSON parse
            // failure, and the body is not examined.
            if (response.getStatusCode() == 200) {
                CommonResult result = response.getResult();

                if (result.isSuccess()) {
                    // result.data must be a JSON object, otherwise JSONException lands in the
                    // 302000 branch; optString yields an empty string when fyCallId is absent, so
                    // onCallbackCreated can receive "".
                    JSONObject jsonResult = new JSONObject(result.data);
                    String md_call_id = jsonResult.optString("fyCallId");

                    fyCall.onCallbackCreated(md_call_id);
                } else {
                    SdkLogger.log(1, "callback", "TaskCallCallback CommonResult失败:" + response);
                    fyCall.onCallbackFailed(result.code, result.message);
                }
            } else {
                SdkLogger.log(1, "callback",  "http_response TaskCallback HttpCode:" + response.getStatusCode());
                fyCall.onCallbackFailed(302000, null);
            }
        }catch (IOException e) {
            SdkLogger.errorWithTag("callback",  "http_IOException TaskCallback", e);
            fyCall.onCallbackFailed(302001, null);
        } catch (JSONException e) {
            SdkLogger.errorWithTag("callback", "http_JSONException TaskCallback", e);
            fyCall.onCallbackFailed(302000, null);
        } catch (Exception e) {
            SdkLogger.errorWithTag("callback", "Exception TaskCallback", e);
            fyCall.onCallbackFailed(302101, null);
        }
    }
}
