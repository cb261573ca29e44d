/*
 * Orders AppInfo objects by their pinyin strings after removing each pair of spaces, so "a  b"
 * compares as "ab"; any argument that is not an AppInfo fails the cast.
 */
package com.example.ichujian.common;

import java.util.Comparator;

import pelrerex.model.AppInfo;

public class AppNameComparator implements Comparator{
	@Override
	public int compare(Object lhs, Object rhs) {
		AppInfo lAppInfo=(AppInfo)lhs;
		AppInfo rAppInfo=(AppInfo)rhs;
		String l=lAppInfo.getPinyin();
		String r=rAppInfo.getPinyin();
		l=l.replace("  ", "");
		r=r.replace("  ", "");
		return l.compareTo(r);
	}

}
