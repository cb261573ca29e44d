/*
 * Dialog callbacks for the bind-phone screen. The primary button opens system settings through
 * SystemUtils, with the screen itself as the context, and every other dialog outcome does nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;
import pelrerex.common.SystemUtils;

/**
 * 绑定手机号码对话框事件监听
 */
class BindPhoneDialogListener implements GameDialogListener {

    final Game_Modify_BindPhone phone;

    BindPhoneDialogListener(Game_Modify_BindPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(phone);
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
