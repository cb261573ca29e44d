/*
 * Handles the verify-code reply for Game_Anew_BindPhone. The helper is dismissed if it is showing.
 * On status Y, the returned sendnumber and the trimmed phone go to Game_Verify_Phone with type 3,
 * and this screen finishes. Other statuses show the formatted info in an error dialog, and a
 * transport error shows the common failure toast.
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

class BindPhoneSendCodeCallback implements ResponseCallback {
    final Game_Anew_BindPhone activity;

    BindPhoneSendCodeCallback(final Game_Anew_BindPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("tag", "----获取验证码>>>>" + content);
        // Dismissal comes before parsing, so the helper closes even when the JSON is bad and the
        // catch swallows the failure.
        if (activity.helper.isShowing()) {
            activity.helper.dismiss();
        }
        try {
            JSONObject object = new JSONObject(content);
            String status = object.getString("status");
            if (TextUtils.equals(status, "Y")) {
                String sendnumber = object.getString("sendnumber");
                Log.e("tag", "---->>>>" + sendnumber);
                // Unlike BindPhoneSendCallback, this adds no pwd extra and does not store the
                // number on the activity.
                Intent intent = new Intent(activity, Game_Verify_Phone.class);
                intent.putExtra("phone", activity.phoneEdit.getText().toString().trim());
                intent.putExtra("type", "3");
                intent.putExtra("codePhone", sendnumber);
                activity.startActivity(intent);
                activity.finish();
            } else {
                String info = object.getString("info");
                String error = MessageFormatter.format(activity, info);
                activity.showErrorDialog(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String content) {
        if (activity.helper.isShowing()) {
            activity.helper.dismiss();
        }
        ToastUtil.makeText(activity,
                activity.getResources().getString(R.string.common_content_fail),
                null, 3000).show();
    }
}
