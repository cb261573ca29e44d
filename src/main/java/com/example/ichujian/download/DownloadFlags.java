/*
 * Process-wide static maps of per-download integer flags shared by the download callbacks, which
 * read downloadingFlags to skip paused downloads.
 */
package com.example.ichujian.download;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载标志集合
 */
public class DownloadFlags {
	/**
	 * 正在下载的标识
	 */
	public static Map<String, Integer> downloadingFlags = new HashMap<String, Integer>();

	public static Map<String, Integer> pausedFlags = new HashMap<String, Integer>();

	public static Map<String, Integer> lastSizes = new HashMap<String, Integer>();
}
