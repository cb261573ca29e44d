/*
 * Handles the reply to a phone check during registration. Status "N" rejects the number by
 * toasting the server's info text. Any other status asks the register dialog to send a validation
 * code to its current phone.
 */
package com.valmetor.freecall.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class RegisterDialogValidatePhoneCallback implements ResponseCallback {

    final RegisterDialog registerDialog;

    RegisterDialogValidatePhoneCallback(RegisterDialog registerDialog) {
        this.registerDialog = registerDialog;
    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onSuccess(String result) {

        // Null-checked here, while onError below calls isShowing directly.
        if (registerDialog.loadingDialog != null)
            registerDialog.loadingDialog.dismiss();

        Log.e("--->>>>", result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // Only an exact "N" rejects; "Y" or any other value goes on to sending the code.
            if (TextUtils.equals(status, "N")) {
                String info = jsonObject.getString("info");
                ToastUtil.makeText(registerDialog.context, MessageFormatter.format(registerDialog.context,info), null, Toast.LENGTH_SHORT).show();

            } else {
                //go to validate
                registerDialog.sendValidCode(registerDialog.currentPhone);
            }

        } catch (Exception e) {

            // Malformed JSON or a missing "status" or "info" key ends here, so no code is sent.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String result) {
        if (registerDialog.loadingDialog.isShowing()) {
            registerDialog.loadingDialog.dismiss();
        }
    }


}
