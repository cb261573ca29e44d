package com.valmetor.freecall.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通话记录的时间显示：今天显示时分，昨天显示“昨天”，今年显示月日，更早显示年月日
 */
public class DateFormatter {

	public static Date parseCallDate(long millis) {
		return new Date(millis);
	}

	public static String formatCallTime(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
		}
		int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		}
		if (days == 1) {
			return "昨天";
		}
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
	}
}
