package com.example.ichujian.net;

import org.apache.http.Header;

/**
 * ApiHttpClient 的回调，在主线程调用。成功走 onSuccess(String)；
 * 失败依次走 onFailure(int,Header[],String) → onFailure(int,String) → onFailure(Throwable,String)。
 */
public class ApiResponseHandler {

	public void onStart(String content) {
	}

	public void onSuccess(String content) {
	}

	public void onError(String content) {
	}

	public void onFailure(int statusCode, Header[] headers, String content) {
		onFailure(statusCode, content);
	}

	public void onFailure(int statusCode, String content) {
		onFailure(new java.io.IOException("HTTP " + statusCode), content);
	}

	public void onFailure(Throwable error) {
		onFailure(error, error == null ? null : error.toString());
	}

	public void onFailure(Throwable error, String content) {
	}
}
