/*
 * Logs the server reply to an app deletion request at error level under the tag "tag". Start and
 * error events are ignored, and nothing in MainActivity is changed.
 */
package com.net.mokeyandroid.activity;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

/**
 * Logs the response of the delete app request.
 */
class DeleteAppCallback implements ResponseCallback {
    final MainActivity activity;

    DeleteAppCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "----删除应用>>>>" + response);
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onError(String errorMsg) {
    }
}
