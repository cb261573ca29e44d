/*
 * Handles the custom app reply for LaunchActivity. Given status "Y", it reads the first element of
 * "apps", stores its C_ID as the "custominfo_id" preference and asks the image loader for the
 * C_LOGO picture. A new ImageView, used only as the loader's target, receives the image.
 * CustomInfoImageCallback writes the result to the custom info table.
 */
package com.net.mokeyandroid.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

/**
 * Callback for custom application info response.
 */
class CustomInfoCallback implements ResponseCallback {
    final LaunchActivity activity;

    CustomInfoCallback(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                // An empty "apps" array makes getJSONObject(0) throw. The empty catch then drops
                // the reply with nothing stored.
                JSONObject appInfo = jsonObject.getJSONArray("apps").getJSONObject(0);
                String iconUrl = appInfo.getString("C_LOGO");
                String appName = appInfo.getString("C_NAME");
                String appId = appInfo.getString("C_ID");
                // The preference is written before C_SUPURL is read. A reply lacking C_SUPURL
                // therefore still updates "custominfo_id", but loads no image.
                PreferenceHelper.getInstance().putString("custominfo_id", appId);
                String supportUrl = appInfo.getString("C_SUPURL");
                ImageView imageView = new ImageView(activity);
                // The app name, id and support URL ride along in the listener, so the database
                // write can happen once the bitmap arrives.
                activity.imageLoader.displayImage(iconUrl, imageView,
                        activity.displayOptions, new CustomInfoImageCallback(this, appName, appId, supportUrl));
            }
        } catch (Exception e) {
            // Errors are ignored
        }
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onError(String errorMsg) {
    }
}
