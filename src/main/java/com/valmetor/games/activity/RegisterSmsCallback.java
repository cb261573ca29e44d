/*
 * Handles the reply to the verification-code request. Success and error both close the loading
 * dialog first. On status "Y", the "sendnumber" value is stored in the activity's emptyText, and
 * Game_Verify_Phone is opened with type "1", that number, and the captured phone and password;
 * then registration finishes. Any other status shows the formatted "info" message as an error
 * hint.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class RegisterSmsCallback implements ResponseCallback {
    private final String phone;
    private final String password;
    final Game_RegisterActivity activity;

    RegisterSmsCallback(Game_RegisterActivity game_RegisterActivity, String str, String str2) {
        this.activity = game_RegisterActivity;
        this.phone = str;
        this.password = str2;
    }

    public void onStart(String content) {
    }

    public void onSuccess(String content) {
        // Dismissal is guarded by isShowing, so a dialog that is already closed is left alone.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        try {
            JSONObject result = new JSONObject(content);
            if (TextUtils.equals(result.getString("status"), "Y")) {
                String sendnumber = result.getString("sendnumber");
                Log.e("tag", "---->>>>" + sendnumber);
                // The number is written to the activity field and then read back from it for the
                // intent extra, so the stored value and the extra always match.
                this.activity.emptyText = sendnumber;
                Intent intent = new Intent(this.activity, Game_Verify_Phone.class);
                intent.putExtra("type", "1");
                intent.putExtra("codePhone", this.activity.emptyText);
                intent.putExtra("phone", this.phone);
                intent.putExtra("password", this.password);
                this.activity.startActivity(intent);
                // finish is called after startActivity, so going back from the verify screen skips
                // the registration screen.
                this.activity.finish();
            } else {
                this.activity.showErrorHint(MessageFormatter.format(this.activity, result.getString("info")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(String error) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
