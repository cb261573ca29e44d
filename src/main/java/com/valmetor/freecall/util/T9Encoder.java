package com.valmetor.freecall.util;

/**
 * 名字的拼音按九宫格键盘转成数字串（如“张三” → zhangsan → 94264726）
 */
public class T9Encoder {

	private static final String KEYS = "22233344455566677778889999";

	public static String encode(String name) {
		String pinyin = PinyinUtil.toPinyin(name);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pinyin.length(); i++) {
			char c = pinyin.charAt(i);
			if (c >= 'a' && c <= 'z') {
				sb.append(KEYS.charAt(c - 'a'));
			} else if (c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
