package com.example.ichujian.common;

import android.content.Context;
import android.text.TextUtils;

import com.net.mokeyandroid.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器答复的 info：数字代码换成文字，其余原样显示。
 */
public class MessageFormatter {
	private static final Map<String, Integer> CODES = new HashMap<String, Integer>();

	static {
		CODES.put("1001", R.string.ichujian_info_1001);
		CODES.put("1002", R.string.ichujian_info_1002);
		CODES.put("1003", R.string.ichujian_info_1003);
		CODES.put("1004", R.string.ichujian_info_1004);
		CODES.put("1005", R.string.ichujian_info_1005);
		CODES.put("1010", R.string.ichujian_info_1010);
		CODES.put("1011", R.string.ichujian_info_1011);
	}

	public static String format(Context context, String info) {
		if (TextUtils.isEmpty(info)) {
			return context.getString(R.string.ichujian_info_empty);
		}
		String code = info.trim();
		Integer resId = CODES.get(code);
		if (resId != null) {
			return context.getString(resId);
		}
		if (TextUtils.isDigitsOnly(code)) {
			return context.getString(R.string.ichujian_info_unknown, code);
		}
		return info;
	}
}
