package com.valmetor.freecall.util;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 把文字切成记号：汉字一个字一个记号（带拼音），其余连续的字符合成一个记号（pinyin4j 提供读音）
 */
public class PinyinTokenizer {

	private static PinyinTokenizer instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public static class PinyinToken {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		/** 原文 **/
		public String text;
		/** 拼音（type 为 PINYIN 时） **/
		public String pinyin;

		public PinyinToken(int type, String text, String pinyin) {
			this.type = type;
			this.text = text;
			this.pinyin = pinyin;
		}
	}

	private PinyinTokenizer() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized PinyinTokenizer getInstance() {
		if (instance == null) {
			instance = new PinyinTokenizer();
		}
		return instance;
	}

	public ArrayList<PinyinToken> tokenize(String input) {
		ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
		if (input == null || input.length() == 0) {
			return tokens;
		}
		StringBuilder other = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			String pinyin = pinyinOf(c);
			if (pinyin == null) {
				other.append(c);
				continue;
			}
			if (other.length() > 0) {
				tokens.add(new PinyinToken(PinyinToken.LATIN, other.toString(), null));
				other.setLength(0);
			}
			tokens.add(new PinyinToken(PinyinToken.PINYIN, String.valueOf(c), pinyin));
		}
		if (other.length() > 0) {
			tokens.add(new PinyinToken(PinyinToken.LATIN, other.toString(), null));
		}
		return tokens;
	}

	private String pinyinOf(char c) {
		if (c < 0x4e00 || c > 0x9fa5) {
			return null;
		}
		try {
			String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			return readings == null || readings.length == 0 ? null : readings[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}
}
