/*
 * Handles a server check on a phone number for Game_BindPhoneActivity. Status Y leads to
 * showConfirmPhone for that number; any other status shows the formatted info as an error hint.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class BindPhoneVerifyCallback implements ResponseCallback {
    final Game_BindPhoneActivity activity;
    private final String phoneNumber;

    BindPhoneVerifyCallback(final Game_BindPhoneActivity activity, final String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject object = new JSONObject(content);
            String status = object.getString("status");
            if (TextUtils.equals(status, "Y")) {
                activity.showConfirmPhone(phoneNumber);
            } else {
                String info = object.getString("info");
                String error = MessageFormatter.format(activity, info);
                activity.showErrorHint(error);
            }
        } catch (Exception e) {
            // Bad JSON or a missing key ends here silently.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String content) {

    }

    /**
     * Transport errors are ignored, so the user gets no feedback when this request fails.
     */
    @Override
    public void onError(String content) {

    }
}
