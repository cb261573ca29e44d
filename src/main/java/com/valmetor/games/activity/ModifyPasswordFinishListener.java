/*
 * Callback for the dialog shown after a password change. Only dismissing it finishes the screen;
 * confirm and cancel do nothing.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * 修改密码完成对话框监听
 */
class ModifyPasswordFinishListener implements ConfirmCallback {

    final Game_ModifyPassword activity;

    ModifyPasswordFinishListener(Game_ModifyPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Ties the end of the screen to this dialog's dismissal.
        activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }

}
