/*
 * Handles the reply and activity response for GameEventDetailActivity. When status is "Y" it
 * parses the "reply" and "activity" JSON strings with fastjson into beans on the activity. It then
 * derives the share id, like count and flag, and sets the bottom bar and reply button from isOld
 * and the login state. Finally it starts a ShareUrlLoader thread. For any other status nothing on
 * the activity changes.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameEventDetail_ActivityBean;
import com.valmetor.games.bean.GameEventDetail_ReplyBean;
import com.net.mokeyandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

class GameEventReplyCallback implements ResponseCallback {

	final GameEventDetailActivity activity;

	GameEventReplyCallback(GameEventDetailActivity gameeventdetailactivity) {
		super();
		activity = gameeventdetailactivity;
	}

	@Override
	public void onError(String s) {
	}

	@Override
	public void onStart(String s) {
	}

	@Override
	public void onSuccess(String s) {
		Log.e("TAG", (new StringBuilder("content:")).append(s).toString());
		try {
			JSONObject obj = new JSONObject(s);
			// getString throws JSONException when a key is missing. The catch below then skips
			// everything after that point, but fields already assigned keep their values.
			String code = obj.getString("status");
			if ("Y".equals(code)) {
				String replyStr = obj.getString("reply");
				String activityStr = obj.getString("activity");
				activity.replyBean = JSON.parseObject(replyStr, GameEventDetail_ReplyBean.class);
				activity.activityBean = JSON.parseObject(activityStr, GameEventDetail_ActivityBean.class);
				// A null C_GID, an empty one or the literal text "null" all give the share id
				// "-1"; any other value is used as it is.
				if (activity.activityBean.C_GID == null
						|| activity.activityBean.C_GID.equals("null")
						|| activity.activityBean.C_GID.equals(""))
					activity.shareId = "-1";
				else
					activity.shareId = activity.activityBean.C_GID;
				// C_COUNT is parsed as an int, and the like counter shows that number.
				activity.likeNum = Integer.parseInt(activity.activityBean.C_COUNT);
				activity.likeCount.setText((new StringBuilder()).append(activity.likeNum).toString());
				// Any nonzero FLAG means true: "0" gives false and "2" gives true.
				activity.flag = Integer.valueOf(activity.activityBean.FLAG) != 0;
				activity.unusedString = activity.activityBean.C_SHAREURL;
				// "yes" hides the bottom bar and "no" sets up replying and shows it. Any other
				// value leaves the bar's visibility unchanged. isOld must be non-null.
				if (activity.isOld.equals("yes")) {
					activity.bottomBar.setVisibility(View.GONE);
				} else
				if (activity.isOld.equals("no")) {
					// Logged-out users always get replies enabled. Otherwise an existing comment or
					// image switches the button to edit and shows that reply.
					if (activity.userInfoDao.isLoggedOut()) {
						activity.replyEnabled = true;
					} else {
						if (!TextUtils.isEmpty(activity.replyBean.C_COMMENT) || !TextUtils.isEmpty(activity.replyBean.C_IMG)) {
							activity.shareButton.setText(R.string.game_edit_reply);
							activity.replyEnabled = false;
							// Shows the current user's avatar next to the reply that already
							// exists.
							String infoBeanStr = activity.userInfoDao.getInfoBean(activity.userInfoDao.getuid()).getAvatarUrl();
							activity.imageLoader.displayImage(infoBeanStr, activity.personAvatar, activity.displayOptions);
							activity.showReply(activity.replyBean);
						} else {
							activity.replyEnabled = true;
						}
					}
					activity.bottomBar.setVisibility(View.VISIBLE);
				}
				(new Thread(new ShareUrlLoader(this))).start();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
