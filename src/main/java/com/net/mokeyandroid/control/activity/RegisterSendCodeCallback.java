/*
 * Handles the registration SMS-code reply: status Y saves sendnumber on the activity and opens
 * Valmetor_Identifying_Code_Activity with the phone, flag regist and the activity's sourceFlag;
 * other statuses show the formatted server info as an error dialog.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class RegisterSendCodeCallback implements ResponseCallback{
    final ValmetorRegisterActivity activity;
    private final String phone;

    RegisterSendCodeCallback(ValmetorRegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String s) {
        // Dismissed without an isShowing check, before parsing, so a malformed reply still clears
        // the spinner.
        activity.loadingDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(s);
            if (TextUtils.equals(obj.getString("status"), "Y")) {
                activity.sendNumber = obj.getString("sendnumber");
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                intent.putExtra("flag", "regist");
                // from carries sourceFlag on to the code screen.
                intent.putExtra("from", activity.sourceFlag);
                intent.setClass(activity, Valmetor_Identifying_Code_Activity.class);
                activity.startActivity(intent);

            } else {
                String errorMessage = obj.getString("info");
                activity.showErrorDialog(MessageFormatter.format(activity, errorMessage));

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
        // Network failure only closes the spinner; no message is shown.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
