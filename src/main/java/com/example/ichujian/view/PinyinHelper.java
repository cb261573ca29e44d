package com.example.ichujian.view;

import com.valmetor.freecall.util.PinyinUtil;

/**
 * 汉字转拼音（交给 PinyinUtil）。
 */
public class PinyinHelper {
	private static PinyinHelper instance;

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	public String getPinyin(String text) {
		return PinyinUtil.toPinyin(text);
	}
}
