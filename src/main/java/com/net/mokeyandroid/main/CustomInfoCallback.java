/*
 * Handles the custom-activity info response. On status "Y" it takes the first entry of "apps" and
 * stores that entry's ID in preferences. It then loads the entry's logo through the activity's
 * image loader and hands the name, ID and support URL to LogoLoadCallback, which saves them
 * together with the bitmap.
 */
package com.net.mokeyandroid.main;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.control.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

class CustomInfoCallback implements ResponseCallback {
    final PelrerexCodeScanActivity activity;
    
    CustomInfoCallback(final PelrerexCodeScanActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onStart(String response) {

	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if (TextUtils.equals(status, "Y")) {
				// Only index 0 is used. An empty array throws, the exception is swallowed, and
				// nothing is saved.
				JSONArray array = jsonObject.getJSONArray("apps");
				final JSONObject json = array.getJSONObject(0);
				final String logoUrl = json.getString("C_LOGO"); // 自定义活动的Logo地址
				final String name = json.getString("C_NAME"); // 自定义活动名称
				final String id = json.getString("C_ID"); // 自定义活动ID
				// The ID is stored before the logo loads, so it stays saved even when the logo
				// load fails later.
				PreferenceHelper.getInstance().putString(AppConfig.getInstance().CUSTOM_INFO_ID, id);
				final String supUrl = json.getString("C_SUPURL"); // 自定义活动的支持链接
				
				// The ImageView is never attached to a layout, so the load matters only for the
				// bitmap delivered to LogoLoadCallback.
				activity.imageLoader.displayImage(logoUrl, new ImageView(activity),
                        activity.displayOptions, new LogoLoadCallback(this, name, id, supUrl));
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onError(String error) {

	}
}
