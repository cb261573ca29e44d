package com.selnevel.utils;

/**
 * 插件信息：名称、包名，以及下载列表（"文件键,地址,版本;…"）
 */
public class PluginInfo {
	private String name;
	private String packageName;
	private String zipUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}
}
