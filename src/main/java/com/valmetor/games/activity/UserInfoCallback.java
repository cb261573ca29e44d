/*
 * Response callback that shows the signed-in user in the list screen header. With status "Y" and a
 * usable userInfo array it takes the first entry and shows avatar, nickname and a line with the
 * ID. An avatar stored in AvatarStore, decoded from Base64, comes before the server's image URL.
 */
package com.valmetor.games.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.util.AvatarStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ResponseCallback {
	final GamesListActivity activity; UserInfoCallback(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void onStart(String url) {
	}

	@Override
	public void onSuccess(String response) {
		Log.e("--user_info->>", response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if (TextUtils.equals(status, "Y")) {
				// userInfo is skipped when it is JSON null, an empty string or the text "null";
				// otherwise it is cast to JSONArray.
				if (!jsonObject.isNull("userInfo")
						&& !jsonObject.get("userInfo").equals("")
						&& !jsonObject.get("userInfo").equals("null")) {
					JSONArray array = (JSONArray) jsonObject.get("userInfo");
					JSONObject data = (JSONObject) array.opt(0);
					// An empty array gives null here, and the method returns without touching the
					// header.
					if (data == null) return;
					// An empty stored avatar means none is kept locally, so the server URL is
					// loaded.
					if (AvatarStore.getAvatar(activity).equals("")) {
						activity.imageLoader.displayImage(data.optString(
								"C_HEADIMAGE"), activity.userAvatar);
					} else {
						Bitmap bitmap = GameEventDetailReplyActivity.base64ToBitmap(AvatarStore.getAvatar(activity));
						activity.userAvatar.setImageBitmap(bitmap);
					}
					activity.userNameView.setText(data
							.optString("C_NICKNAME"));
					activity.userContentView
							.setText(activity.getResources().getString(
									R.string.ekey_id)
									+ data.optString("C_ID"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		
	} }
