/*
 * Handles the server reply to a forget-password request for an SMS code. On status Y it stores the
 * sendnumber value on the activity and opens Valmetor_Identifying_Code_Activity for the same phone
 * with flag forget; otherwise it shows the server's info through MessageFormatter in an error
 * dialog.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class ForgetPasswordSendCodeCallback implements ResponseCallback {
    final ValmetorForgetPasswordActivity activity;
    private final String phone;

    ForgetPasswordSendCodeCallback(ValmetorForgetPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String s) {
        Log.e("tag", "----获取验证码>>>>" + s);
        // The loading dialog is closed before parsing, so a malformed reply still clears it; the
        // parse exception is only printed.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(s);
            if (TextUtils.equals(object.getString("status"), "Y")) {
                // Written to the activity's emptyString field before the next screen starts.
                activity.emptyString = object.getString("sendnumber");
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                intent.putExtra("flag", "forget");
                intent.setClass(activity, Valmetor_Identifying_Code_Activity.class);
                activity.startActivity(intent);
            } else {
                String message = object.getString("info");
                activity.showErrorDialog(MessageFormatter.format(activity, message));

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
        // Network failure: close the spinner and show the generic common_content_fail toast.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_content_fail),
                null, 3000).show();
    }
}
