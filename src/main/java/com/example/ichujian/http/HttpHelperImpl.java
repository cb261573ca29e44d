package com.example.ichujian.http;

import android.content.Context;

import com.example.ichujian.common.MessageFormatter;
import com.example.ichujian.net.RequestCallBack;
import com.example.ichujian.net.RequestParams;

import org.json.JSONObject;

/**
 * SignedRequest 上的 HttpHelper：status 为 "N" 时 onFailure(1, info)，否则 onSuccess(status, 0, info)；
 * 网络失败 onFailure(-1, 错误文字)；两者之后都 onFinish。
 */
public class HttpHelperImpl extends SignedRequest implements HttpHelper {

	public HttpHelperImpl(Context context, String message, boolean showLoading) {
		super(context, message, showLoading);
	}

	@Override
	public void requestPost(String url, RequestParams params, final RequestCallBack callBack) {
		callBack.onStart();
		requestPost(url, params, new ResponseCallback() {
			@Override
			public void onSuccess(String body) {
				String status = null;
				String info = null;
				try {
					JSONObject json = new JSONObject(body);
					status = json.optString("status");
					info = json.has("info") ? json.optString("info") : null;
				} catch (Exception e) {
					callBack.onFailure(-1, body);
					callBack.onFinish();
					return;
				}
				String msg = info == null ? null : MessageFormatter.format(getContext(), info);
				if ("N".equals(status)) {
					callBack.onFailure(1, msg);
				} else {
					callBack.onSuccess(status, 0, msg);
				}
				callBack.onFinish();
			}

			@Override
			public void onStart(String body) {
			}

			@Override
			public void onError(String body) {
				callBack.onFailure(-1, body);
				callBack.onFinish();
			}
		});
	}
}
