/*
 * Fills the profile header from the user-info response: the nickname, an id line and, when no
 * local avatar is stored, the remote head image. Only a "Y" status with a non-empty userInfo array
 * is used, and only the first element of that array.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.AvatarStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyUserInfoHttpCallback implements ResponseCallback {
    final My_Activity activity;

    MyUserInfoHttpCallback(My_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String status) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = jsonObject.getString("status");
            // getString also throws JSONException when status or userInfo is missing, and the
            // catch below swallows it.
            if (TextUtils.equals(status, "Y") && jsonObject.getString("userInfo") != null && !jsonObject.getString("userInfo").equals("") && !jsonObject.getString("userInfo").equals("null")) {
                JSONArray jsonArray = (JSONArray) jsonObject.get("userInfo");
                JSONObject object = (JSONObject) jsonArray.opt(0);
                // An empty array gives null from opt(0), so nothing on screen changes.
                if (object == null) {
                    return;
                }
                // A locally stored avatar takes priority over the server image.
                if (AvatarStore.getAvatar(activity).equals("")) {
                    activity.imageLoader.displayImage(object.optString("C_HEADIMAGE"), activity.headImage, activity.displayOptions);
                }

                activity.nameText.setText(object.optString("C_NICKNAME"));
                // The id line is the ekey_id label followed directly by C_ID, with no separator
                // added.
                activity.idText.setText(activity.getResources().getString(R.string.ekey_id) + object.optString("C_ID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
    }
}
