/*
 * Implements ConfirmCallback with no work in any method. It holds Game_Verify_Phone, but confirm,
 * cancel and dismiss trigger nothing.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

class VerifyEmptyCallback implements ConfirmCallback {

    final Game_Verify_Phone activity;

    VerifyEmptyCallback(Game_Verify_Phone game_verify_phone) {

        super();
        activity = game_verify_phone;
        
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
