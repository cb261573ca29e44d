/*
 * Fills My_Info_Activity's profile views from the server's user-info reply. When status is "Y",
 * the first element of the userInfo array supplies avatar, nickname, sex, area and detailed
 * address, each written to its own view. An avatar saved in AvatarStore is shown in preference to
 * the server URL, which is downloaded only when nothing is stored. Replies with any other status
 * leave every view unchanged.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.activity.GameEventDetailReplyActivity;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.AvatarStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ResponseCallback {
    final My_Info_Activity activity;

    UserInfoCallback(My_Info_Activity activity) {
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
        try {
            JSONObject jSONObject = new JSONObject(response);
            // 判断是否成功
            if (TextUtils.equals(jSONObject.getString("status"), "Y")) {
                // 获取JSON数组中的数据
                JSONArray jarry = (JSONArray) jSONObject.get("userInfo");
                // opt(0) returns null for an empty array, which ends the update with no view
                // changed.
                JSONObject job = (JSONObject) jarry.opt(0);
                if (job == null) {
                    return;
                }

                // 判断是否保存了头像
                if (AvatarStore.getAvatar(activity).equals("")) {
                    if (!TextUtils.isEmpty(job.optString("C_HEADIMAGE"))) {
                        activity.imageLoader.displayImage(job.optString("C_HEADIMAGE"), activity.headImage, activity.displayOptions,
                                new UserHeadImageListener(this));
                    }
                } else {
                    // The saved string is turned back into a bitmap with
                    // GameEventDetailReplyActivity.base64ToBitmap.
                    activity.headImage
                            .setImageBitmap(GameEventDetailReplyActivity.base64ToBitmap(AvatarStore.getAvatar(activity)));
                }

                // 判断是否设置了昵称
                if (!TextUtils.isEmpty(job.optString("C_NICKNAME")) && !job.optString("C_NICKNAME").equals("null")) {
                    activity.nameText.setText(job.optString("C_NICKNAME"));
                } else {
                    activity.nameText.setText("");
                }

                // 判断是否设置了性别
                if (!TextUtils.isEmpty(job.optString("C_SEX")) && !job.optString("C_SEX").equals("null")) {
                    // Only "1" shows the man label, and any other present value such as "0" or "2"
                    // shows woman. A missing value also defaults to man.
                    if (job.optString("C_SEX").equals("1")) {
                        activity.sexText.setText(activity.getResources().getString(R.string.keyfourth_man));
                    } else {
                        activity.sexText.setText(activity.getResources().getString(R.string.keyfourth_woman));
                    }
                } else {
                    activity.sexText.setText(activity.getResources().getString(R.string.keyfourth_man));
                }

                // 判断地区信息是否存在
                if (!TextUtils.isEmpty(job.optString("C_AREA")) && !job.optString("C_AREA").equals("null")) {
                    activity.addText.setText(job.optString("C_AREA"));
                } else {
                    activity.addText.setText("");
                }

                // 判断详细地址信息是否存在
                if (!TextUtils.isEmpty(job.optString("C_ADDR")) && !job.optString("C_ADDR").equals("null")) {
                    activity.addressText.setText(job.optString("C_ADDR"));
                } else {
                    activity.addressText.setText("");
                }
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here, and they are just logged.
            e.printStackTrace();
        }
    }
}
