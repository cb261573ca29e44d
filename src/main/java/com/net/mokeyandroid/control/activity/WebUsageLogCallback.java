/*
 * Response callback for the usage-log request. On success it only logs the server response under
 * the tag "tag". Start and error notifications are ignored, and the held activity reference is not
 * used.
 */
package com.net.mokeyandroid.control.activity;

import android.util.Log;

import com.example.ichujian.http.ResponseCallback;

    // 记录app使用功能行为的回调
    class WebUsageLogCallback implements ResponseCallback {

        final WebDetailActivity outer;

        WebUsageLogCallback(WebDetailActivity webDetailActivity) {
            outer = webDetailActivity;
        }

        @Override
        public void onSuccess(String response) {
            Log.e("tag", "----app使用功能行为记录>>>"+response);
        }

        @Override
        public void onStart(String s) {
        }

        @Override
        public void onError(String s) {
        }
    }
