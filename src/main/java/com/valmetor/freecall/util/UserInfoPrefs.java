/*
 * Singleton holder for the "userInfo" preferences file, plus key names. The constructor assigns
 * the static prefs field, so getPrefs, getEditor and clearAll use null until getInstance has run
 * once. Later getInstance calls return the first instance whatever Context they pass.
 */
package com.valmetor.freecall.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoPrefs {

  public static final String defaultCardKey = "defaultcard";

  public static final String card1ContactKey = "card1contact";

  public static final String card2ContactKey = "card2contact";

  public static final String phoneContactKey = "phonecontact";

  public static final String headNameKey = "headname";

  private static SharedPreferences prefs = null;

  private static UserInfoPrefs instance = null;

  private UserInfoPrefs(Context context) {
    // Mode 0 is Context.MODE_PRIVATE.
    prefs = context.getSharedPreferences("userInfo", 0);
  }

  public static UserInfoPrefs getInstance(Context context) {
    if (instance == null) {
      instance = new UserInfoPrefs(context);
    }
    return instance;
  }

  public static SharedPreferences getPrefs() {
    return prefs;
  }

  public static SharedPreferences.Editor getEditor() {
    return prefs.edit();
  }

  public static void clearAll() {
    // Removes every key in the file and commits synchronously.
    prefs.edit().clear().commit();
  }
}
