/*
 * Handles the reply to the pre-registration check on the launch registration screen, keeping the
 * phone number given when the request was made. Status "N" shows the formatted info text in an
 * error dialog; any other status moves on to request an auth code for that phone.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class LaunchRegisterCheckHandler implements ResponseCallback {
    final Valmetor_Launch_RegisterActivity activity;
    private final String phone;

    LaunchRegisterCheckHandler(Valmetor_Launch_RegisterActivity a, String p) {
        activity = a;
        phone = p;
    }

    @Override
    public void onStart(String response) {
    }

    @Override
    public void onSuccess(String response) {
        Log.e("--->>>>", response);
        try {
            JSONObject responseJson = new JSONObject(response);
            String status = responseJson.getString("status");
            // Any value other than exactly "N" counts as a pass; only a missing status key or an
            // unparsable body stops the flow through the catch.
            if (TextUtils.equals(status, "N")) {
                String info = responseJson.getString("info");
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            } else {
                activity.requestAuthCode(phone);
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
