/*
 * Handles the server reply to a sex change: only status "N" shows an error dialog. Network errors
 * are ignored, and sexText, which GenderPickListener already set, is never reverted here.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class GenderUpdateCallback implements ResponseCallback {
    final My_Info_Activity activity;

    GenderUpdateCallback(My_Info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onError(String tag) {
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "---修改性别>>>>>" + response);
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (TextUtils.equals(jSONObject.getString("status"), "N")) {
                activity.showErrorDialog(activity.getResources().getString(R.string.game_moditysex_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
