/*
 * Fills the Game_MyAccount screen from the user-info response. On status "Y" it takes the first
 * userInfo entry for avatar, name, gender and phone. It then reads the first bindingInfo object
 * for the WeChat, QQ and Weibo bind and unbind states. Next to the labels it writes integer flags
 * on the account, where 1 means bound or unbindable and 0 means not. Any exception stops the
 * filling at that point and is only printed.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.common.UserInfoBean;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 填充用户信息回调
 */
class MyAccountInfoCallback implements ResponseCallback {
    final Game_MyAccount account;

    MyAccountInfoCallback(Game_MyAccount account) {
        this.account = account;
    }

    @Override
    public void onStart(String content) {
    }

    @Override
    public void onSuccess(String result) {

        // Checked for null and visibility so dismiss runs only on a dialog that exists and is
        // open. It happens before parsing, so a bad reply still closes it.
        if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
            account.loadingDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(result);
            String status = object.getString("status");
            if (TextUtils.equals(status, "Y")) {
                // userInfo is a JSON array string parsed by fastjson, and only element 0 is used.
                // An empty array throws into the catch and leaves the screen unfilled.
                List<UserInfoBean> array = JSON.parseArray(object.getString("userInfo"), UserInfoBean.class);
                UserInfoBean bean = array.get(0);
                // With no avatar URL, the portrait keeps whatever it showed before.
                if (!TextUtils.isEmpty(bean.getAvatarUrl())) {
                    account.imageLoader.displayImage(bean.getAvatarUrl(),
                            account.portraitView, account.displayOptions,
                            new AvatarLoadListener(this));
                }
                // The display name falls back from nickname to username to phone; for example, an
                // empty nickname with username "abc" shows "abc".
                if (TextUtils.isEmpty(bean.getNickname())) {
                    if (TextUtils.isEmpty(bean.getUsername())) {
                        account.nicknameText.setText(bean.getPhone());
                    } else {
                        account.nicknameText.setText(bean.getUsername().toString());
                    }
                } else {
                    account.nicknameText.setText(bean.getNickname().toString());
                }
                /* 填充性别，默认为男性 */
                if (!TextUtils.isEmpty(bean.getGender())) {
                    if (bean.getGender().equals("1")) {
                        account.genderText
                                .setText(account.getResources().getString(R.string.keyfourth_man));
                    } else {
                        account.genderText
                                .setText(account.getResources().getString(R.string.keyfourth_woman));
                    }
                } else {
                    account.genderText
                            .setText(account.getResources().getString(R.string.keyfourth_man));
                }

                // With no phone, the row reads not bound, phoneBindState is 0, and the
                // account-manager and change-password entries are hidden. Both branches leave the
                // bind row clickable.
                if (TextUtils.isEmpty(bean.getPhone())) {
                    account.bindPhoneStatusText.setText(account.getResources().getString(
                            R.string.game_no_bind));
                    account.bindPhoneLayout.setClickable(true);
                    account.phoneBindState = 0;
                    account.accountManagerText.setVisibility(View.GONE);
                    account.changePasswordLayout.setVisibility(View.GONE);
                } else {
                    account.bindPhone = bean.getPhone();
                    // Splits the number as 3, 4 and the rest. The first cut is length minus the
                    // length from index 3, which is always 3, so "12345678901" becomes "123 4567
                    // 8901". A phone shorter than 7 characters makes substring throw, which skips
                    // everything below.
                    account.bindPhoneStatusText.setText(account.bindPhone.substring(0,
                            account.bindPhone.length() - account.bindPhone.substring(3).length())
                            + " " + account.bindPhone.substring(3, 7) + " "
                            + account.bindPhone.substring(7));
                    account.bindPhoneLayout.setClickable(true);
                    account.phoneBindState = 1;
                    account.accountManagerText.setVisibility(View.VISIBLE);
                    account.changePasswordLayout.setVisibility(View.VISIBLE);
                }
                // Only the first bindingInfo object is read; a missing or empty array throws and
                // leaves all bind rows unchanged.
                JSONArray bind_array = object.getJSONArray("bindingInfo");
                JSONObject b0 = bind_array.getJSONObject(0);

                // Each unBindable_* key maps "0" to 0 and "1" to 1. A missing, null or other value
                // leaves the account's previous unbind state untouched.
                if (!b0.isNull("unBindable_weibo")
                        && TextUtils.equals(b0.getString("unBindable_weibo"), "0")) {// 判断是否可以解绑
                    // 新浪微博 不可解绑
                    account.sinaUnbindState = 0;
                } else if (!b0.isNull("unBindable_weibo")
                        && TextUtils.equals(b0.getString("unBindable_weibo"), "1")) {
                    // 新浪微博 可解绑
                    account.sinaUnbindState = 1;
                }

                if (!b0.isNull("unBindable_weixin")
                        && TextUtils.equals(b0.getString("unBindable_weixin"), "0")) {
                    // 微信 不可解绑
                    account.weixinUnbindState = 0;
                } else if (!b0.isNull("unBindable_weixin")
                        && TextUtils.equals(b0.getString("unBindable_weixin"), "1")) {
                    // 微信 可解绑
                    account.weixinUnbindState = 1;
                }

                if (!b0.isNull("unBindable_qq")
                        && TextUtils.equals(b0.getString("unBindable_qq"), "0")) {
                    // QQ 不可解绑
                    account.qqUnbindState = 0;
                } else if (!b0.isNull("unBindable_qq")
                        && TextUtils.equals(b0.getString("unBindable_qq"), "1")) {
                    // QQ 可解绑
                    account.qqUnbindState = 1;
                }

                // Here any value other than "0" counts as bound. A missing weixin, qq or weibo key
                // throws and stops the rows after it, so their order matters.
                if (TextUtils.equals(b0.getString("weixin"), "0")) {
                    account.bindWeixinStatusText.setText(account.getResources().getString(
                            R.string.game_no_bind));
                    account.bindWeixinLayout.setClickable(true);
                    account.weixinBindState = 0;
                } else {
                    account.bindWeixinStatusText.setText(account.getResources().getString(
                            R.string.game_is_bind));
                    account.bindWeixinLayout.setClickable(true);
                    account.weixinBindState = 1;
                }
                if (TextUtils.equals(b0.getString("qq"), "0")) {
                    account.bindQqStatusText.setText(account.getResources().getString(
                            R.string.game_no_bind));
                    account.bindQqLayout.setClickable(true);
                    account.qqBindState = 0;
                } else {
                    account.bindQqStatusText.setText(account.getResources().getString(
                            R.string.game_is_bind));
                    account.bindQqLayout.setClickable(true);
                    account.qqBindState = 1;
                }
                if (TextUtils.equals(b0.getString("weibo"), "0")) {
                    account.bindSinaStatusText.setText(account.getResources().getString(
                            R.string.game_no_bind));
                    account.bindSinaLayout.setClickable(true);
                    account.sinaBindState = 0;
                } else {
                    account.bindSinaStatusText.setText(account.getResources().getString(
                            R.string.game_is_bind));
                    account.bindSinaLayout.setClickable(true);
                    account.sinaBindState = 1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when content is non-empty: it then closes the loading dialog and shows a
     * connect-timeout toast with 3000 as its duration argument.
     */
    @Override
    public void onError(String content) {
        if (!TextUtils.isEmpty(content)) {

            if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
                account.loadingDialog.dismiss();
            }
            ToastUtil.makeText(account,
                    account.getResources().getString(R.string.common_connect_timeout), null, 3000)
                    .show();
        }

    }

}
