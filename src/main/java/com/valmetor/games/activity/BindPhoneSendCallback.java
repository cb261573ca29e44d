/*
 * Handles the verify-code reply for Game_BindPhoneActivity. It first dismisses statsHelper if it
 * is showing. On status Y it stores the returned sendnumber in defaultText, opens
 * Game_Verify_Phone with the trimmed phone, the password, type 3 and that number, then finishes
 * this screen. Any other status shows the formatted info as an error hint, and a transport error
 * shows the common failure toast.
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

class BindPhoneSendCallback implements ResponseCallback {
    final Game_BindPhoneActivity activity;

    BindPhoneSendCallback(final Game_BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("tag", "----获取验证码>>>>" + content);
        // Dismissal comes before parsing, so statsHelper closes even when the JSON turns out to be
        // bad.
        if (activity.statsHelper.isShowing()) {
            activity.statsHelper.dismiss();
        }
        try {
            JSONObject object = new JSONObject(content);
            String status = object.getString("status");
            if (TextUtils.equals(status, "Y")) {
                String sendnumber = object.getString("sendnumber");
                Log.e("tag", "---->>>>" + sendnumber);
                // defaultText is written first and then read back as the codePhone extra, so both
                // hold the same number.
                activity.defaultText = sendnumber;
                Intent intent = new Intent(activity, Game_Verify_Phone.class);
                intent.putExtra("phone", activity.phoneEditText.getText().toString().trim());
                intent.putExtra("type", "3");
                intent.putExtra("pwd", activity.passwordEditText.getText().toString().trim());
                intent.putExtra("codePhone", activity.defaultText);
                activity.startActivity(intent);
                // finish() removes this screen, so backing out of the verify screen skips the
                // binding form.
                activity.finish();
            } else {
                String info = object.getString("info");
                String error = MessageFormatter.format(activity, info);
                activity.showErrorHint(error);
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
        if (activity.statsHelper.isShowing()) {
            activity.statsHelper.dismiss();
        }
        ToastUtil.makeText(activity, activity
                        .getResources().getString(R.string.common_content_fail), null,
                3000).show();
    }
}
