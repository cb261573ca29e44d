/*
 * Checks the verification-code response. On status "Y" it opens the set-new-password screen with
 * the phone number and the code, then finishes itself; otherwise the server's info is shown as an
 * error. The progress dialog is closed on both success and error.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class VerifyCodeHttpCallback implements ResponseCallback {
    final Valmetor_Verify_Phone activity;
    private final String validateCode;

    VerifyCodeHttpCallback(Valmetor_Verify_Phone activity, String validateCode) {
        this.activity = activity;
        // The code is captured with the request, so the next screen receives exactly the code that
        // was checked.
        this.validateCode = validateCode;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                Intent intent = new Intent(activity, Valmetor_Set_NewPassword.class);
                intent.putExtra("phonenumber", activity.phone);
                intent.putExtra("validatecode", validateCode);
                activity.startActivity(intent);
                // Finishing after the start puts the new screen in place of this one, so pressing
                // back does not return to verification.
                activity.finish();
            } else {
                String info = jsonObject.getString("info");
                activity.showErrorDialog(MessageFormatter.format(activity, info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
