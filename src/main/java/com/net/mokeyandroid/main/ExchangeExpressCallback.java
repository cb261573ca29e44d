/*
 * Confirmation-dialog callback for the express exchange screen: confirming opens the system
 * settings through the shared SystemUtils instance, while dismiss and cancel do nothing.
 */
package com.net.mokeyandroid.main;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class ExchangeExpressCallback implements ConfirmCallback {

    final ExchangeExpressActivity activity;

    ExchangeExpressCallback(ExchangeExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {}

    @Override
    public void onConfirm() {
        SystemUtils.getInstance().openSettings(activity);
    }

    @Override
    public void onCancel() {}
}
