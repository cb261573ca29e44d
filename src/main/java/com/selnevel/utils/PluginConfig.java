package com.selnevel.utils;

/**
 * 服务器下发的插件配置
 */
public class PluginConfig {
	private boolean wifiBgLayaStore;
	private boolean wifiBgLayaPlugin;
	private boolean wifiBgLayaSdk;
	private boolean wifiBgDownload;
	private boolean wifiBgSplashJpg;
	private boolean dataStatistics;
	private int cellularCommitInterval;
	private int checkVersionInterval;
	private String version;

	public void setWifiBgLayaStore(boolean value) {
		wifiBgLayaStore = value;
	}

	public void setWifiBgLayaPlugin(boolean value) {
		wifiBgLayaPlugin = value;
	}

	public void setWifiBgLayaSdk(boolean value) {
		wifiBgLayaSdk = value;
	}

	public void setWifiBgDownload(boolean value) {
		wifiBgDownload = value;
	}

	public void setWifiBgSplashJpg(boolean value) {
		wifiBgSplashJpg = value;
	}

	public void setDataStatistics(boolean value) {
		dataStatistics = value;
	}

	public void setCellularCommitInterval(int value) {
		cellularCommitInterval = value;
	}

	public void setCheckVersionInterval(int value) {
		checkVersionInterval = value;
	}

	public void setPluginConfigVersion(String value) {
		version = value;
	}

	public String getVersion() {
		return version;
	}
}
