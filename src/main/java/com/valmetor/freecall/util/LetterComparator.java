/*
 * Orders contacts by their first-letter string. "@" sorts before every other value and "#" after
 * every other value; the rest follow String.compareTo.
 */
package com.valmetor.freecall.util;

import com.valmetor.freecall.bean.LinkModel;

import java.util.Comparator;

public class LetterComparator implements Comparator {

  @Override
  public int compare(Object arg0, Object arg1) { // 首字母比较
    LinkModel user0 = (LinkModel) arg0;
    LinkModel user1 = (LinkModel) arg1;
    int flag = compareFirstLetter(user0, user1);
    return flag;
  }

  public int compareFirstLetter(LinkModel user0, LinkModel user1) {// 首字母
    // 首字母为@始终排最前,为#始终排最后
    if (user0.getFirstLetter().equals(user1.getFirstLetter())) {
      return 0;
    } else if (user0.getFirstLetter().equals("@") || user1.getFirstLetter().equals("#")) {
      return -1;
    } else if (user0.getFirstLetter().equals("#") || user1.getFirstLetter().equals("@")) {
      return 1;
    } else {
      return user0.getFirstLetter().compareTo(user1.getFirstLetter());
    }
  }

}
