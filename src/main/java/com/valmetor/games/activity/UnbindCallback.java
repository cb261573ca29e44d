/*
 * Handles the server reply to unbinding a third-party account from the account screen. On status
 * "Y" it resets the row chosen by bindType to the unbound label, keeps the row clickable and sets
 * its bind state to 0. Otherwise it shows the server's info text, formatted by MessageFormatter,
 * as an error hint.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 解除绑定的回调方法
 */
class UnbindCallback implements ResponseCallback {

    final Game_MyAccount account;

    /**
     * Uses the same codes as the bean's platform field: 1 for QQ, 2 for Weixin and 3 for Sina. Any
     * other value reaches default and changes nothing.
     */
    private final int bindType;

    UnbindCallback(Game_MyAccount account, int bindType) {
        this.account = account;
        this.bindType = bindType;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "----解除绑定>>>>>" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                // Undoes what ThirdPartyBindCallback sets for the same code, so each row moves
                // between bind state 1 and 0.
                switch (bindType) {
                    case 1:
                        account.bindQqStatusText.setText(account.getResources().getString(R.string.game_no_bind));
                        account.bindQqLayout.setClickable(true);
                        account.qqBindState = 0;
                        break;
                    case 2:
                        account.bindWeixinStatusText.setText(account.getResources().getString(R.string.game_no_bind));
                        account.bindWeixinLayout.setClickable(true);
                        account.weixinBindState = 0;
                        break;
                    case 3:
                        account.bindSinaStatusText.setText(account.getResources().getString(R.string.game_no_bind));
                        account.bindSinaLayout.setClickable(true);
                        account.sinaBindState = 0;
                        break;
                    default:
                        break;
                }
            } else {
                String error = jsonObject.getString("info");
                account.showErrorHint(MessageFormatter.format(account, error));
            }
        } catch (Exception e) {
            // Malformed JSON or a missing status or info key is caught here, and only its stack
            // trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * A network error leaves every row and bind state as it was.
     */
    @Override
    public void onError(String error) {
    }

}
