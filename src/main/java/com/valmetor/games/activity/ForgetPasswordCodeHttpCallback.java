/*
 * Handles the reply to a verification code request on the forgotten password screen. It hides the
 * loading dialog, then on status "Y" keeps the returned sendnumber in activity.phoneCache and
 * opens Game_Verify_Phone, passing the typed phone, type "2" and that number, and finishes the
 * current screen. Any other status shows the server's info text in the activity's error dialog. A
 * network error shows a failure toast.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class ForgetPasswordCodeHttpCallback implements ResponseCallback {
    final Game_ForgetPassword_Activity activity;

    ForgetPasswordCodeHttpCallback(Game_ForgetPassword_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result) {

    }

    @Override
    public void onSuccess(String result) {
        Log.e("tag", "----获取验证码>>>>" + result);

        // Checked with isShowing so that dismiss is skipped when the dialog is already gone.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                activity.phoneCache = jsonObject.getString("sendnumber");
                Intent intent = new Intent(activity, Game_Verify_Phone.class);
                intent.putExtra("phone", activity.phoneEdit.getText().toString().trim());
                intent.putExtra("type", "2");
                intent.putExtra("codePhone", activity.phoneCache);
                activity.startActivity(intent);
                activity.finish();
            } else {
                String info = jsonObject.getString("info");
                String msg = MessageFormatter.format(activity,
                        info);
                activity.showErrorDialog(msg);
            }
        } catch (Exception e) {
            // A malformed reply or a missing key lands here and leaves the user on the same screen
            // with no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String ex) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_content_fail), null, 3000).show();
    }
}
