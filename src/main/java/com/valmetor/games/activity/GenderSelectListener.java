/*
 * Two-button gender choice on the account screen. The primary button takes choiceItems[0] and the
 * secondary takes choiceItems[1], and each shows the choice in genderText and passes it to
 * updateUserInfo.
 */
package com.valmetor.games.activity;

import com.valmetor.games.dialog.GameDialogListener;

/**
 * 选择性别
 */
class GenderSelectListener implements GameDialogListener {

    final Game_MyAccount account;

    GenderSelectListener(Game_MyAccount account) {
        this.account = account;
    }

    @Override
    public void onPrimaryClick() {
        // The label is set before updateUserInfo is called, so it changes whatever that call's
        // outcome.
        account.genderText.setText(account.choiceItems[0]);
        account.updateUserInfo(account.choiceItems[0]);
    }

    @Override
    public void onSecondaryClick() {
        account.genderText.setText(account.choiceItems[1]);
        account.updateUserInfo(account.choiceItems[1]);
    }

    @Override
    public void onRated(int rating) {
    }

    @Override
    public void onCancelled() {
    }

}
