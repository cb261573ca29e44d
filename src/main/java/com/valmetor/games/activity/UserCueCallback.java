/*
 * Response callback that fills the list screen's user header from "gameCue" with the nickname, the
 * title and the head image loaded by the image loader. On a non-empty error it resets the header
 * to the not-logged-in avatar and texts and shows a timeout toast.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class UserCueCallback implements ResponseCallback {
	final GamesListActivity activity; UserCueCallback(GamesListActivity game_list_main) {
		this.activity= game_list_main;
	} @Override
	public void onStart(String url) {
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// getJSONObject and getString throw on a missing key, and the catch keeps whatever
			// fields were already set.
			JSONObject gameCue = jsonObject.getJSONObject("gameCue");
			activity.userNameView.setText(gameCue.getString("C_NICKNAME"));
			activity.userContentView.setText(gameCue.getString("C_TITLE"));
			// icon
			String logo = gameCue.getString("C_HEADIMAGE");
			activity.imageLoader.displayImage(logo, activity.userAvatar,
					activity.displayOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		// An empty error message leaves the header unchanged and shows no toast.
		if (!TextUtils.isEmpty(errorMessage)) {
			activity.userAvatar
					.setImageResource(R.drawable.game_common_default);
			activity.userNameView.setText(activity.getResources().getString(
					R.string.game_notlogin));
			activity.userContentView.setText(activity.getResources().getString(
					R.string.game_nologin_content));
			ToastUtil.makeText(
					activity,
					activity.getResources().getString(
							R.string.common_connect_timeout), null, 3000).show();
		}
		
	} }
