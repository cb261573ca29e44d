package com.valmetor.games;

import android.content.Context;
import android.content.Intent;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送消息接收者
 * 话题 "ICJ"+游戏id 的消息是该游戏的弹幕，广播 "updateDanmu"(content) 给 H5 游戏页；
 * 其余是游戏消息(type, gid, title, content, time)，存入消息表后广播 "updateMessage"(游戏中心角标、消息列表)
 */
public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		String topic = message.getTopic();
		if (topic != null && topic.startsWith("ICJ")) {
			Intent intent = new Intent("updateDanmu");
			intent.putExtra("content", message.getContent());
			context.sendBroadcast(intent);
			return;
		}
		try {
			JSONObject json = new JSONObject(message.getContent());
			new Valmetor_UserInfoDao(context).insertMessageData(json.optString("type"), json.optString("gid"),
					json.optString("title"), json.optString("content"), json.optString("time"));
			context.sendBroadcast(new Intent("updateMessage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
