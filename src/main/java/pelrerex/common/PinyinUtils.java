package pelrerex.common;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音(小写，字与字之间以空格分开)，用于排序和搜索；转换不可用时原样返回。
 */
public class PinyinUtils {

	private static Transliterator transliterator;

	public static synchronized String toPinyin(String text) {
		if (text == null)
			return "";
		try {
			if (transliterator == null)
				transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
			return transliterator.transliterate(text);
		} catch (Throwable e) {
			return text.toLowerCase();
		}
	}
}
