/*
 * Handles the server reply to a feedback submission: a JSON body whose "status" is "Y" has its
 * "info" text formatted by MessageFormatter and shown as a three-second toast, and a failed
 * request shows the connection-timeout string instead.
 */
package com.net.mokeyandroid.main;

import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class FeedBackResponseHandler implements ResponseCallback {

    final FeedBackActivity activity;

    FeedBackResponseHandler(FeedBackActivity feedbackactivity) {
        activity = feedbackactivity;
    }

    @Override
    public void onSuccess(String s) {
        // A null body is ignored silently, with no toast shown.
        if (s == null) {
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject(s);
            Log.e("msg", (new StringBuilder("----->")).append(jsonobject).toString());
            // Any other status shows nothing; invalid JSON or missing keys are caught below and
            // only logged.
            if (jsonobject.getString("status").equals("Y")) {
                s = jsonobject.getString("info");
                String s1 = MessageFormatter.format(activity, s);
                ToastUtil.makeText(activity, s1, null, 3000).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onStart(String s) {}

    @Override
    public void onError(String s) {
        // The text comes from string resources, so it follows the device language.
        ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_connect_timeout), null, 3000)
                .show();
    }
}
