package com.net.mokeyandroid.control.util;

/**
 * 各键速拨号码的偏好键名（与 ShowAppActivity 直接写出的键名一致）
 */
public class KeyConstants {
	private static KeyConstants instance;
	public final String firstkey_click_phonenumber = "firstkey_click_phonenumber";
	public final String secondkey_click_phonenumber = "secondkey_click_phonenumber";
	public final String thirdkey_click_phonenumber = "thirdkey_click_phonenumber";
	public final String fourthkey_click_phonenumber = "fourthkey_click_phonenumber";

	public static synchronized KeyConstants getInstance() {
		if (instance == null) {
			instance = new KeyConstants();
		}
		return instance;
	}
}
