package com.net.mokeyandroid.control.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 本机 SIM 卡信息：本机号码（没有时为 ""）与运营商等说明。
 */
public class PhoneInfo {
	private final TelephonyManager telephonyManager;

	public PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 本机号码，去掉 +86 */
	public String getPhoneNumber() {
		String number = null;
		try {
			number = telephonyManager.getLine1Number();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (number == null) {
			return "";
		}
		return number.startsWith("+86") ? number.substring(3) : number;
	}

	public String getPhoneDetails() {
		return "号码:" + getPhoneNumber() + " 运营商:" + telephonyManager.getSimOperatorName()
				+ " 国家:" + telephonyManager.getSimCountryIso();
	}
}
