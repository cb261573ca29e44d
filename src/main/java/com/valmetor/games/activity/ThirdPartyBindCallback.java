/*
 * Handles the server's reply to a third-party account binding request for the Game_MyAccount
 * screen. A reply with status "Y" and info "1016" marks the platform recorded in the UserInfoBean
 * as bound, updating that row's label, click state and bind-state field. Any reply that parses
 * then dismisses the loading dialog and shows a toast with the formatted info code. A failed
 * request dismisses the dialog and shows a connection-timeout toast.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.UserInfoBean;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 绑定第三方回调方法
 */
class ThirdPartyBindCallback implements ResponseCallback {

    final Game_MyAccount account;
    private final UserInfoBean userInfo;

    ThirdPartyBindCallback(Game_MyAccount account, UserInfoBean userInfo) {
        this.account = account;
        this.userInfo = userInfo;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response) {
        Log.e("tag", "----绑定第三方>>>>" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                if (TextUtils.equals(jsonObject.getString("info"), "1016")) {
                    // Platform codes match the user-info listeners: "1" is QQ, "2" is Weixin and
                    // "3" is Sina. For example, "3" updates the Sina row and sets sinaBindState to
                    // 1, while other numbers change nothing.
                    switch (Integer.parseInt(userInfo.getPlatform())) {
                        case 1:
                            account.bindQqLayout.setClickable(true);
                            account.bindQqStatusText.setText(account.getResources().getString(R.string.game_is_bind));
                            account.qqBindState = 1;
                            break;
                        case 2:
                            account.bindWeixinLayout.setClickable(true);
                            account.bindWeixinStatusText.setText(account.getResources().getString(R.string.game_is_bind));
                            account.weixinBindState = 1;
                            break;
                        case 3:
                            account.bindSinaLayout.setClickable(true);
                            account.bindSinaStatusText.setText(account.getResources().getString(R.string.game_is_bind));
                            account.sinaBindState = 1;
                            break;
                        default:
                            break;
                    }
                }
            }
            // Runs after any parsed reply, bound or not, so the dialog also closes when the server
            // refuses the binding.
            if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
                account.loadingDialog.dismiss();
            }
            ToastUtil.makeText(account, MessageFormatter.format(account, jsonObject.getString("info")), null, 3 * 1000).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
            account.loadingDialog.dismiss();
        }
        ToastUtil.makeText(account, account.getResources().getString(R.string.common_connect_timeout),
                null, 3 * 1000).show();
    }

}
