package com.net.mokeyandroid.main.crypto;

import android.text.TextUtils;

/**
 * 支付宝客户端返回的结果串：resultStatus={…};memo={…};result={…}
 */
public class AlipayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = valueOf(rawResult, "resultStatus");
		memo = valueOf(rawResult, "memo");
		result = valueOf(rawResult, "result");
	}

	// 取 key={…} 花括号里的值；没有这一项时为 null
	private static String valueOf(String raw, String key) {
		String text = ";" + raw;
		int start = text.indexOf(";" + key + "={");
		if (start < 0) {
			return null;
		}
		start += key.length() + 3;
		int end = text.indexOf("};", start);
		if (end < 0) {
			end = text.lastIndexOf('}');
		}
		return end < start ? null : text.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
