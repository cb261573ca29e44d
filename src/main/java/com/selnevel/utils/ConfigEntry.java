package com.selnevel.utils;

/**
 * Plain data holder; fields are public and unchecked, and versionCode is 0 until set.
 */
public final class ConfigEntry {
	
	public String name; // 安装包名称
	public String packageName; // 包名称
    public String url; // 下载地址
    public int    versionCode; // 版本号
}
