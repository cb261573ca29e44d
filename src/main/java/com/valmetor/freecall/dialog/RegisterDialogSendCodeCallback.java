/*
 * Handles the server reply to a registration code request for one phone number. On status "Y" it
 * stores the returned sendnumber on the register dialog, opens a validate-code dialog for the same
 * phone and closes the register dialog. Any other status shows the server's info text as a short
 * toast. Success and error both end the shared loading dialog.
 */
package com.valmetor.freecall.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class RegisterDialogSendCodeCallback implements ResponseCallback {

    private final String phone;
    final RegisterDialog registerDialog;

    RegisterDialogSendCodeCallback(RegisterDialog registerDialog, String phone) {
        this.registerDialog = registerDialog;
        this.phone = phone;
    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onSuccess(String result) {
        // Dismissed before parsing, so the spinner closes even when the reply is not valid JSON.
        registerDialog.loadingDialog.dismiss();

        try {

            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                String sendnumber = jsonObject.getString("sendnumber");
                registerDialog.sendNumber = sendnumber;
                // Built on the register dialog's context, not on the dialog itself, so it stays
                // usable after the register dialog closes below.
                ValidateCodeDialog dialog = new ValidateCodeDialog(registerDialog.context, phone, "regist");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                registerDialog.dismiss();
            } else {

                String info = jsonObject.getString("info");

                ToastUtil.makeText(registerDialog.context, MessageFormatter.format(registerDialog.context,info), null, Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {

            // A parse failure or a missing key lands here and leaves the register dialog open with
            // no message.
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
