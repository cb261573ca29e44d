package com.example.ichujian.http;

import com.example.ichujian.net.RequestCallBack;
import com.example.ichujian.net.RequestParams;

/**
 * 签名请求，答复按 status/info 解析后交给 RequestCallBack。
 */
public interface HttpHelper {
	void requestPost(String url, RequestParams params, RequestCallBack callBack);
}
