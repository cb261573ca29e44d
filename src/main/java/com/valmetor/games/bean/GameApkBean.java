package com.valmetor.games.bean;

import android.graphics.drawable.Drawable;

/**
 * 下载目录中的一个安装包：包名、图标、应用名、版本、文件名与路径。
 */
public class GameApkBean {
	private String packageName;
	private Drawable apk_icon;
	private String appname;
	private String versionName;
	private String apkname;
	private String filepath;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Drawable getApk_icon() {
		return apk_icon;
	}

	public void setApk_icon(Drawable apk_icon) {
		this.apk_icon = apk_icon;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getApkname() {
		return apkname;
	}

	public void setApkname(String apkname) {
		this.apkname = apkname;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}
