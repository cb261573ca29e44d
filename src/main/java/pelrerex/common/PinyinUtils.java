package pelrerex.common;

import com.valmetor.freecall.util.PinyinUtil;

/**
 * 汉字转拼音(小写)，用于排序和搜索；与通话模块的 PinyinUtil 同一实现。
 */
public class PinyinUtils {

	public static String toPinyin(String text) {
		if (text == null)
			return "";
		return PinyinUtil.toPinyin(text);
	}
}
