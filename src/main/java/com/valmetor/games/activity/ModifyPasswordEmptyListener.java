/*
 * A confirm callback for the change-password screen whose dismiss, cancel and confirm handlers all
 * do nothing, leaving the screen as it is whichever way the dialog closes.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

/**
 * 修改密码页面对话框监听
 */
class ModifyPasswordEmptyListener implements ConfirmCallback {

    final Game_ModifyPassword activity;

    ModifyPasswordEmptyListener(Game_ModifyPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
    @Override
    public void onCancel() {
    }
    @Override
    public void onConfirm() {
    }

}
