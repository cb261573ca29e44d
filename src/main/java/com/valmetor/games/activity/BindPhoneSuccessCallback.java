/*
 * Handles the confirm button of the bind-success dialog. It hands bindPhoneFlag back to the
 * activity that started Game_Verify_Phone, under the extra "isbindphone", and then closes the
 * screen. Cancel and dismiss do nothing.
 */
package com.valmetor.games.activity;

import android.content.Intent;

import com.example.ichujian.callback.ConfirmCallback;

class BindPhoneSuccessCallback implements ConfirmCallback {

    final Game_Verify_Phone activity;

    BindPhoneSuccessCallback(Game_Verify_Phone game_verify_phone) {

        super();
        activity = game_verify_phone;
        
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.putExtra("isbindphone",  activity.bindPhoneFlag);
         // -1 is Activity.RESULT_OK. The result must be set before finish() so the caller receives
         // it.
         activity.setResult(-1, intent);
         activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
