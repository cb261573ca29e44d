/*
 * Answers the account screen's dialog: the primary button hands the Game_MyAccount to
 * SystemUtils.openSettings, while the secondary button, cancel and rating callbacks do nothing.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

import pelrerex.common.SystemUtils;

class AccountDialogListener implements GameDialogListener {
    final Game_MyAccount account;

    AccountDialogListener(Game_MyAccount account) {
        this.account = account;
    }

    @Override
    public void onSecondaryClick() {
    }

    @Override
    public void onPrimaryClick() {
        SystemUtils.getInstance().openSettings(account);
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onRated(int score) {

    }
}
