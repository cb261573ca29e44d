/*
 * Processes the server reply to a resend-code request on the verification-code screen. The reply
 * is parsed as JSON. Status "Y" stores the returned sendnumber in the activity's authCode, and any
 * other status shows the formatted info text in an error dialog.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class IdentifyCodeResendHandler implements ResponseCallback {
    final Valmetor_Identifying_Code_Activity activity;

    IdentifyCodeResendHandler(Valmetor_Identifying_Code_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String response) { }

    @Override
    public void onSuccess(String response) {
        // The loader is dismissed before parsing, so a malformed reply still clears it; the catch
        // below then only prints the stack trace.
        activity.loadingDialog.dismiss();
        try {
            JSONObject responseJson = new JSONObject(response);
            String status = responseJson.getString("status");
            if (TextUtils.equals(status, "Y")) {
                String sendNumber = responseJson.getString("sendnumber");
                activity.authCode = sendNumber;
            } else {
                String info = responseJson.getString("info");
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
