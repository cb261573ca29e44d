package com.example.ichujian.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：键值对，SignedRequest 直接读写 paramMap 完成签名。
 */
public class RequestParams {
	public Map<String, String> paramMap = new LinkedHashMap<String, String>();

	public RequestParams() {
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			paramMap.put(key, value);
		}
	}

	/** application/x-www-form-urlencoded 形式 */
	public String toQueryString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : paramMap.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
