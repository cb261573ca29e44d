/*
 * Handles the server reply to an avatar upload. Any reply closes the loading dialog first. On
 * status "Y" the bitmap held in memory is shown in portraitView, and the returned userhead value
 * is saved for userId through userInfoDao.
 */
package com.valmetor.games.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 上传头像回调
 */
class UploadAvatarCallback implements ResponseCallback {

    final Game_MyAccount account;
    /**
     * The uploaded image; this callback displays it only after the server replies "Y".
     */
    private final Bitmap avatar;

    UploadAvatarCallback(Game_MyAccount account, Bitmap avatar) {
        this.account = account;
        this.avatar = avatar;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is dismissed before parsing, so even a malformed reply closes it.
        if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
            account.loadingDialog.dismiss();
        }
        Log.e("tag", "---上传头像>>>>" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                account.portraitView.setImageBitmap(avatar);
                account.userInfoDao.updateUserHead(account.userId,
                        jsonObject.getString("userhead"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A null or empty error string skips both the dismissal and the toast.
        if (!TextUtils.isEmpty(error)) {
            if (account.loadingDialog != null && account.loadingDialog.isShowing()) {
                account.loadingDialog.dismiss();
            }
            ToastUtil.makeText(
                    account,
                    account.getResources()
                            .getString(R.string.common_connect_timeout),
                    null, 3 * 1000).show();
        }
    }

}
