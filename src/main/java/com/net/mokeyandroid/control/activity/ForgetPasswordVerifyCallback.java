/*
 * Handles a server reply in the forget-password flow and decides whether to go on to
 * activity.requestAuthCode for the same phone.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class ForgetPasswordVerifyCallback implements ResponseCallback{
    final ValmetorForgetPasswordActivity activity;
    private final String phone;

    ForgetPasswordVerifyCallback(ValmetorForgetPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String s) {
        try {
            // A reply that is not JSON or lacks status is caught and printed, so nothing further
            // happens.
            JSONObject object = new JSONObject(s);
            // Status N with info 1010 proceeds like a non-N status; any other N info is shown as
            // an error dialog and stops the flow.
            if (TextUtils.equals(object.getString("status"), "N")) {
                String message = object.getString("info");
                if (message.equals("1010")) {
                    activity.requestAuthCode(phone);
                } else {
                    activity.showErrorDialog(MessageFormatter.format(activity, message));

                }
            } else {
                activity.requestAuthCode(phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onError(String errorMessage) {
        // Only the loading dialog is closed on network failure; no message is shown.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

    }
}
