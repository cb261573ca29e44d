/*
 * Handles the server reply to an avatar upload. The bitmap is captured at construction and is
 * shown and persisted only when the server answers status "Y". In that case it is set on
 * headImage, its encodeBitmap string is saved through AvatarStore, and the returned userhead value
 * is stored in userDao for uid.
 */
package com.net.mokeyandroid.control.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.AvatarStore;

import org.json.JSONObject;

class AvatarUploadCallback implements ResponseCallback {
    final My_Info_Activity activity;
    private final Bitmap bitmap;

    AvatarUploadCallback(My_Info_Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onError(String tag) {
        // With a null or empty tag the error is silent: the loading dialog is not closed and no
        // toast is shown.
        if (!TextUtils.isEmpty(tag)) {
            if (activity.loadingDialog != null) {
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }
            ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_connect_timeout), null, 3000).show();
        }
    }

    @Override
    public void onSuccess(String response) {
        // The loading dialog is closed before parsing, so a malformed reply cannot leave it on
        // screen.
        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
        Log.e("tag", "---上传头像>>>>" + response);
        try {
            JSONObject jSONObject = new JSONObject(response);
            // Any status other than "Y" leaves the displayed image, the saved avatar and the
            // database unchanged.
            if (TextUtils.equals(jSONObject.getString("status"), "Y")) {
                activity.headImage.setImageBitmap(bitmap);
                AvatarStore.save(activity,
                        activity.encodeBitmap(bitmap));
                // The userhead value comes from the reply, so the database holds what the server
                // returned, not anything derived from the local bitmap.
                activity.userDao.updateUserHead(activity.uid, jSONObject.getString("userhead"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
