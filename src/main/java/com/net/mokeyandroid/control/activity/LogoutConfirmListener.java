/*
 * Runs the activity's logout when the user confirms the logout dialog built in
 * MyInfoClickListener; cancelling or dismissing the dialog does nothing.
 */
package com.net.mokeyandroid.control.activity;

import com.example.ichujian.callback.ConfirmCallback;

class LogoutConfirmListener implements ConfirmCallback {
    final MyInfoClickListener parent;

    LogoutConfirmListener(MyInfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        parent.activity.logout();
    }

    @Override
    public void onDismiss() {
    }
}
