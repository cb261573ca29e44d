/*
 * Converts text to a lowercase string by tokenizing it with PinyinTokenizer and joining each
 * token's pinyin or its original text.
 */
package com.valmetor.freecall.util;

import java.util.ArrayList;

public class PinyinUtil {

  public static String toPinyin(String pinyinStr) {

    ArrayList<PinyinTokenizer.PinyinToken> tokens = PinyinTokenizer.getInstance().tokenize(pinyinStr);
    StringBuilder sb = new StringBuilder();

    // A null or empty token list yields "".
    if (tokens != null && tokens.size() > 0) {
      for (PinyinTokenizer.PinyinToken token : tokens) {
        // 类型为2时取拼音，否则取原文
        if (2 == token.type) {
          sb.append(token.pinyin);
        } else {
          sb.append(token.text);
        }
      }
    }

    // Lowercasing lets callers compare the result with lowercase queries or use case-insensitive
    // patterns.
    return sb.toString().toLowerCase();
  }

}
