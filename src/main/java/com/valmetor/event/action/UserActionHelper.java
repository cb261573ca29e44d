/*
 * Reports one user action per call as a POST with uid, aid, type and imei fields, where aid
 * carries the item id; the reply goes only to UserActionCallback, so callers learn nothing of the
 * outcome.
 */
package com.valmetor.event.action;

import android.content.Context;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;

/**
 * 本类用于封装用户做动作所调用的统一接口信息
 *
 */
public class UserActionHelper {

	public static void recordAction(Context context, String id, String type,
			String uid, String imei) {

		// A new client is built for every call rather than shared.
		ApiUrls httpClient = new SignedRequest(context, null, false);

		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("aid", id);
		params.put("type", type);
		params.put("imei", imei);

		httpClient.requestPost(
				"http://www.service.example/AppService/appActivity/userAction.action",
				params, new UserActionCallback());
	}

}
