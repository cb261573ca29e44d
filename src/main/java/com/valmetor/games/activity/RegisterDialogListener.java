package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class RegisterDialogListener implements GameDialogListener {
    final Game_RegisterActivity activity;

    RegisterDialogListener(Game_RegisterActivity game_RegisterActivity) {
        this.activity = game_RegisterActivity;
    }

    public void onDismiss() {
    }

    public void onConfirm() {
        SystemUtils.getInstance().openSettings(this.activity);
    }

    public void onCancel() {
    }

    public void onItemSelected(int position) {
    }
}
