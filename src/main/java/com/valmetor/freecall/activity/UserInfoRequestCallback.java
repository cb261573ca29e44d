/*
 * Handles the user-info response for Call_My_Activity. It always dismisses the owner's loading
 * dialog. When status is "Y" and userInfo holds a non-empty array, it fills the owner's avatar,
 * account id, phone number and minute counters from the first element. It writes the owner's views
 * directly, so it must run on the UI thread after the owner has created them.
 */
package com.valmetor.freecall.activity;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.AvatarStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户基本信息回调
 */
class UserInfoRequestCallback implements ResponseCallback
{

    final Call_My_Activity owner;

    UserInfoRequestCallback(Call_My_Activity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onStart(String responseText)
    {

    }

    @Override
    public void onSuccess(String responseText)
    {
        Log.e("--user_info->>", responseText);
        // Dismissed before parsing, so even a malformed response clears the loading state.
        owner.loadingDialog.dismiss();
        try
        {
            JSONObject result = new JSONObject(responseText);
            // Any status other than "Y" leaves the screen unchanged. A missing status makes
            // getString throw JSONException, which the catch below absorbs.
            if (TextUtils.equals(result.getString("status"), "Y"))
            {
                // Rejects an empty value, the literal text null, and an empty array (whose string
                // form is "[]"). The cast that follows expects userInfo to be a JSON array.
                if (result.getString("userInfo") != null && !result.getString("userInfo").equals("")
                        && !result.getString("userInfo").equals("null")
                        && !result.getString("userInfo").equals("[]"))
                {
                    JSONArray jsonArray = (JSONArray) result.get("userInfo");
                    JSONObject userObject = (JSONObject) jsonArray.opt(0);

                    // 判断本地是否有头像
                    if (AvatarStore.getAvatarPath(owner).equals(""))
                    {
                        // 头像
                        owner.imageLoader.displayImage(userObject.optString("C_HEADIMAGE"), owner.avatarView,
                                owner.displayOptions);
                    } else
                    {
                        // A non-empty local avatar path takes priority and that file is decoded
                        // and shown. Only when the path is empty is C_HEADIMAGE loaded through the
                        // owner's imageLoader.
                        owner.avatarView.setImageBitmap(BitmapFactory.decodeFile(AvatarStore
                                .getAvatarPath(owner)));
                    }
                    // 飞鱼号
                    owner.feiyuAccountId = userObject.optString("C_FYACCOUNTID");
                    // 手机号码
                    if (userObject.optString("C_GLOBALMOBILEPHONE").equals("null")
                            || userObject.optString("C_GLOBALMOBILEPHONE") == null
                            || userObject.optString("C_GLOBALMOBILEPHONE").equals(""))
                    {
                        // optString gives an empty string for a missing key and the text null for
                        // a JSON null, so both cases show the unbound message.
                        owner.phoneNumberText.setText("未绑定手机号");
                    } else
                    {
                        owner.phoneNumberText.setText(userObject.optString("C_GLOBALMOBILEPHONE"));
                    }
                    // 购买套餐时长
                    if (userObject.optString("C_TIME_PERPETUAL").equals("null")
                            || userObject.optString("C_TIME_PERPETUAL") == null
                            || userObject.optString("C_TIME_PERPETUAL").equals(""))
                    {
                        owner.purchasedMinutes = 0;
                    } else
                    {
                        // The value must be an integer string; Integer.parseInt throws
                        // NumberFormatException otherwise, and only JSONException is caught.
                        owner.purchasedMinutes = Integer.parseInt(userObject.optString("C_TIME_PERPETUAL"));
                    }
                    // 每月赠送时长
                    if (userObject.optString("C_TIME_TEMP").equals("null")
                            || userObject.optString("C_TIME_TEMP") == null
                            || userObject.optString("C_TIME_TEMP").equals(""))
                    {
                        owner.giftMinutes = 0;
                    } else
                    {
                        // The two counts are added as integers before any string concatenation.
                        // Example: gift 30 and purchased 100 show 130 as the remaining time, while
                        // the monthly line shows 30 followed by the minutes suffix.
                        owner.giftMinutes = Integer.parseInt(userObject.optString("C_TIME_TEMP"));
                    }
                    // 每月赠送时长
                    owner.freeTimeText.setText(owner.getResources().getString(R.string.monthly_gift_time)
                            + owner.giftMinutes + "分钟");
                    // 剩余免费通话时长(分钟)
                    owner.talkTimeText.setText(owner.giftMinutes + owner.purchasedMinutes + "" + "");
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message)
    {
        // Only the loading dialog is cleared; all displayed values keep what they held before.
        owner.loadingDialog.dismiss();
    }

}
