/*
 * Handles the server reply to a request made on Game_Anew_BindPhone for the phone number given at
 * construction. A JSON status of Y opens the captcha dialog for that number. Any other status
 * passes the reply's info through MessageFormatter and shows it in an error dialog. A transport
 * error shows the common failure toast.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;
import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class BindPhoneCodeCallback implements ResponseCallback {
    final Game_Anew_BindPhone activity;
    private final String phoneNumber;

    BindPhoneCodeCallback(final Game_Anew_BindPhone activity, final String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject object = new JSONObject(content);
            String status = object.getString("status");
            if (TextUtils.equals(status, "Y")) {
                activity.showCaptchaDialog(phoneNumber);
            } else {
                String info = object.getString("info");
                String error = MessageFormatter.format(activity, info);
                activity.showErrorDialog(error);
            }
        } catch (Exception e) {
            // Unparsable JSON or a missing status or info key ends here, so the user sees no
            // dialog.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String content) {
        ToastUtil.makeText(activity,
                activity.getResources().getString(R.string.common_content_fail),
                null, 3000).show();
    }
}
