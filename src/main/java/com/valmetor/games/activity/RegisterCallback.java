/*
 * Handles the reply to the registration request. On status "Y", the activity shows a phone
 * confirmation dialog with the phone and password captured when this callback was built. Any other
 * status has its "info" message formatted by MessageFormatter and shown as an error hint.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class RegisterCallback implements ResponseCallback {
    private final String phone;
    private final String password;
    final Game_RegisterActivity activity;

    RegisterCallback(Game_RegisterActivity game_RegisterActivity, String str, String str2) {
        this.activity = game_RegisterActivity;
        this.phone = str;
        this.password = str2;
    }

    public void onStart(String content) {
    }

    public void onSuccess(String content) {
        Log.e("tag", "---regist>>>>" + content);
        try {
            JSONObject result = new JSONObject(content);
            if (TextUtils.equals(result.getString("status"), "Y")) {
                this.activity.showPhoneConfirmDialog(this.phone, this.password);
            } else {
                this.activity.showErrorHint(MessageFormatter.format(this.activity, result.getString("info")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(String error) {
    }
}
