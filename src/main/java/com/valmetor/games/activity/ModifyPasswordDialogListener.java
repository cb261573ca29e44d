/*
 * Dialog callbacks for the change-password screen. The primary button opens system settings
 * through SystemUtils, using the screen as context, while the secondary, rating and cancel
 * outcomes do nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

/**
 * 修改密码页面对话框事件监听
 */
class ModifyPasswordDialogListener implements GameDialogListener {

    final Game_ModifyPassword activity;

    ModifyPasswordDialogListener(Game_ModifyPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onSecondaryClick() {
    }

    @Override
    public void onRated(int rating) {
    }

    @Override
    public void onCancelled() {
    }

}
