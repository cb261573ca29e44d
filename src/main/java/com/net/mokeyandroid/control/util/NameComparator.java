/*
 * Orders AppInfo objects by their pinyin text with every two-space run removed, comparing the
 * resulting strings lexicographically.
 */
package com.net.mokeyandroid.control.util;

import java.util.Comparator;

import pelrerex.model.AppInfo;

/**
 * 按名字排序
 */
public class NameComparator implements Comparator
{

    public int compare(Object object1, Object object2)
    {
        AppInfo cd1 = (AppInfo) object1;
        AppInfo cd2 = (AppInfo) object2;
        String value1 = cd1.getPinyin().replace("  ", "");
        String value2 = cd2.getPinyin().replace("  ", "");
        return value1.compareTo(value2);
    }

}
