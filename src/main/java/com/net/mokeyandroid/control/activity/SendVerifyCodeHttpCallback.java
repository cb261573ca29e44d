/*
 * Handles the send-verification-code response. On status "Y" it stores the returned sendnumber in
 * the activity's codePhone; otherwise it shows the server's info through MessageFormatter. No
 * dialog is closed here, and request errors are ignored.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class SendVerifyCodeHttpCallback implements ResponseCallback {
    final Valmetor_Verify_Phone activity;

    SendVerifyCodeHttpCallback(Valmetor_Verify_Phone activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s) {
        Log.e("tag", "----获取验证码>>>>" + s);

        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                String sendNumber = jsonObject.getString("sendnumber");
                Log.e("tag", "---->>>>" + sendNumber);
                // codePhone keeps its old value when the response fails or lacks sendnumber.
                activity.codePhone = sendNumber;
            } else {
                // info is read only on failure, so a success response without it is still
                // accepted.
                String info = jsonObject.getString("info");
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
    }
}
