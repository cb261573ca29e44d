package com.selnevel.utils;

/**
 * 插件的一个文件：文件名、下载地址、版本号、大小（字节，-1 为未知）
 */
public class PluginFileEntry {
	public String fileName;
	public String url;
	public String version;
	public int size;
}
