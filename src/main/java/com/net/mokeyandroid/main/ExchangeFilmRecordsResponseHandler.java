/*
 * Handles the HTTP reply for the film exchange records screen: on success it closes the loading
 * dialog, parses the "list" field of the JSON body into ExchangeRecordsBean objects, stores them
 * on the activity and asks it to show them; on error it only closes the dialog.
 */
package com.net.mokeyandroid.main;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.main.bean.ExchangeRecordsBean;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeFilmRecordsResponseHandler implements ResponseCallback {

    final ExchangeFilmRecords records;

    ExchangeFilmRecordsResponseHandler(ExchangeFilmRecords exchangefilmrecords) {
        records = exchangefilmrecords;
    }

    @Override
    public void onSuccess(String s) {
        try {
            // The dialog is closed before parsing, so a malformed body still leaves the screen
            // unblocked.
            records.loadingDialog.dismiss();
            JSONObject jsonobject = new JSONObject(s);
            records.records = JSON.parseArray(jsonobject.getString("list"), ExchangeRecordsBean.class);
            records.showRecords(records.records);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        records.loadingDialog.dismiss();
    }

    @Override
    public void onStart(String s) {}
}
