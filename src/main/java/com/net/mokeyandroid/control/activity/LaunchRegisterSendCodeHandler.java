/*
 * Handles the reply to the send-code request on the launch registration screen, keeping the phone
 * given at request time. On status "Y" it opens the verification-code screen with that phone, flag
 * "regist" and source 1. Otherwise it shows the formatted info text in an error dialog.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class LaunchRegisterSendCodeHandler implements ResponseCallback {
    final Valmetor_Launch_RegisterActivity activity;
    private final String phone;

    LaunchRegisterSendCodeHandler(Valmetor_Launch_RegisterActivity a, String p) {
        activity = a;
        phone = p;
    }

    @Override
    public void onStart(String response) {
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            String status = responseJson.getString("status");
            if (TextUtils.equals(status, "Y")) {
                // Reading sendnumber throws when the key is absent, and the catch then skips
                // opening the next screen.
                responseJson.getString("sendnumber");
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                intent.putExtra("flag", "regist");
                // The verification screen passes its sourceFlag on as "from", and the
                // reset-password reply opens the home screen when fromSource is 1.
                intent.putExtra("from", 1);
                intent.setClass(activity, Valmetor_Identifying_Code_Activity.class);
                activity.startActivity(intent);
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
