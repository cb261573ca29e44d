/*
 * A ConfirmCallback for the category screen whose confirm calls SystemUtils.openSettings on the
 * activity, while cancel and dismiss do nothing.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class CategoryDialogCallback implements ConfirmCallback {
    final Games_app_categoryActivity activity;

    CategoryDialogCallback(Games_app_categoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onDismiss() {

    }
}
