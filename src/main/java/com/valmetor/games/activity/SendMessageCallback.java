/*
 * Handles the server reply after the activity sends a message. Any parsed reply, whatever its
 * status, posts empty message 0 to the activity's handler; a request error only shows a
 * send-failure toast.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class SendMessageCallback implements ResponseCallback {
    final Game_CSE_Activity activity;

    SendMessageCallback(Game_CSE_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String string) {
    }

    @Override
    public void onSuccess(String string) {
        try {
            Log.e("tag", "----setmseeage>>>>" + string);
            JSONObject jsonObject = new JSONObject(string);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                Log.e("----sendmsg--->", "ok");
            }
            // Sent regardless of status. Only a parse failure or a missing status key skips it.
            activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String string) {
        ToastUtil.makeText(activity,
                activity.getResources().getString(R.string.send_fail), null, 3000)
                .show();
    }
}
