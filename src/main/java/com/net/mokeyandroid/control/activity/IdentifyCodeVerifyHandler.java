/*
 * Handles the server reply to code verification. On status "Y" it opens the password screen,
 * passing the phone, the typed code, the flow flag and the source flag, then closes this screen.
 * Any other status shows the formatted info text in an error dialog, and parse failures are only
 * printed.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class IdentifyCodeVerifyHandler implements ResponseCallback {
    final Valmetor_Identifying_Code_Activity activity;

    IdentifyCodeVerifyHandler(Valmetor_Identifying_Code_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String response) { }

    @Override
    public void onSuccess(String response) {
        activity.loadingDialog.dismiss();
        Log.e("---??", response);
        try {
            JSONObject responseJson = new JSONObject(response);
            String status = responseJson.getString("status");
            if (TextUtils.equals(status, "Y")) {
                Intent intent = new Intent();
                intent.setClass(activity, Valmetor_Reset_Passwd_Activity.class);
                intent.putExtra("phone", activity.phone);
                // The code is re-read from the input field when the reply arrives, so it carries
                // whatever the field holds at that moment.
                intent.putExtra("code", activity.authCodeInput.getText().toString().trim());
                // Only "regist" and "forget" are copied through; any other value leaves the flag
                // extra unset, and a null flag throws into the catch, so the screen stays open.
                if (activity.flag.equals("regist")) {
                    intent.putExtra("flag", "regist");
                } else if (activity.flag.equals("forget")) {
                    intent.putExtra("flag", "forget");
                }
                intent.putExtra("from", activity.sourceFlag);
                activity.startActivity(intent);
                activity.finish();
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
