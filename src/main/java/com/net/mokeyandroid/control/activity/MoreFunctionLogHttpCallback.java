/*
 * Logs the raw response of the add-app request at error level and ignores start and error events;
 * the activity reference is kept but not used.
 */
package com.net.mokeyandroid.control.activity;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

class MoreFunctionLogHttpCallback implements ResponseCallback {
    final MoreFunctionActivity activity;

    MoreFunctionLogHttpCallback(MoreFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s) {
        Log.e("tag", "----添加应用>>>>" + s);
    }

    @Override
    public void onError(String s) {
    }
}
