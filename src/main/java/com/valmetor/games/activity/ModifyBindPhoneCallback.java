/*
 * Handles the server reply for the Game_Modify_BindPhone screen, which it holds and drives
 * directly. Both paths first close that screen's loading dialog if it is showing. A JSON status of
 * "N" shows the formatted "info" text as an error, and any other status opens Game_Anew_BindPhone
 * and finishes the current screen. A non-empty error shows a three-second connection-timeout
 * toast.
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

/**
 * 绑定手机的回调方法
 */
class ModifyBindPhoneCallback implements ResponseCallback {
    final Game_Modify_BindPhone phone;

    ModifyBindPhoneCallback(Game_Modify_BindPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "====chujianlogin>>>>>" + response);
        if (phone.loadingDialog.isShowing()) {
            phone.loadingDialog.dismiss();
        }
        try {
            JSONObject jo = new JSONObject(response);
            // getString throws if "status" or "info" is absent or the body is not JSON; the catch
            // only prints the trace, so the screen stays open with no message.
            if (jo.getString("status").equals("N")) {
                String ret = jo.getString("info");
                phone.showError(MessageFormatter.format(phone, ret));
            } else {
                Intent intent = new Intent(phone,
                        Game_Anew_BindPhone.class);
                phone.startActivity(intent);
                phone.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        if (phone.loadingDialog.isShowing()) {
            phone.loadingDialog.dismiss();
        }
        // A null or empty error only closes the dialog and shows nothing.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.makeText(
                    phone,
                    phone.getResources().getString(
                            R.string.common_connect_timeout), null, 3 * 1000).show();
        }
    }
}
