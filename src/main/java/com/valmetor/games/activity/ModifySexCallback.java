/*
 * Handles the server reply to a gender change on the account screen by parsing it as JSON and
 * showing an error hint when status is "N".
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 更改性别的回调方法
 */
class ModifySexCallback implements ResponseCallback {

    final Game_MyAccount account;

    ModifySexCallback(Game_MyAccount account) {
        this.account = account;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "---修改性别>>>>>" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only an explicit "N" shows the hint. A "Y" reply, any other status, and onError all
            // leave the gender label as it already is.
            if (TextUtils.equals(jsonObject.getString("status"), "N")) {
                account.showErrorHint(account.getResources().getString(R.string.game_moditysex_error));
            }
        } catch (Exception e) {
            // Malformed JSON or a missing status key is caught here, and only its stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
    }

}
