/*
 * Back-button listener for the exchange records screen: any click finishes that activity,
 * returning to the screen beneath it in the task.
 */
package com.net.mokeyandroid.main;

import android.view.View;

class ExchangeFilmRecordsBackListener implements android.view.View.OnClickListener {

    final ExchangeFilmRecords records;

    ExchangeFilmRecordsBackListener(ExchangeFilmRecords exchangefilmrecords) {
        records = exchangefilmrecords;
    }

    @Override
    public void onClick(View view) {
        records.finish();
    }
}
