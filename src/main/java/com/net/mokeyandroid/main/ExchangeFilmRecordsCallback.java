/*
 * Confirmation-dialog callback for the exchange records screen; confirming opens system settings
 * through SystemUtils with the records activity as context, and dismiss or cancel change nothing.
 */
package com.net.mokeyandroid.main;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class ExchangeFilmRecordsCallback implements ConfirmCallback {

    final ExchangeFilmRecords records;

    ExchangeFilmRecordsCallback(ExchangeFilmRecords exchangefilmrecords) {
        records = exchangefilmrecords;
    }

    @Override
    public void onDismiss() {}

    @Override
    public void onConfirm() {
        SystemUtils.getInstance().openSettings(records);
    }

    @Override
    public void onCancel() {}
}
