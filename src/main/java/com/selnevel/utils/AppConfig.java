package com.selnevel.utils;

/**
 * assets/LayaStaticConfig.ini 中的配置（见 StaticConfig）
 */
public class AppConfig {
	public int storeType;
	public int appId;
	public String webapiUrl;
	public String webapiDevelopUrl;
	public String webviewRegUrl;
	public String webviewPayUrl;
	public String payHost;
	public String payNotifyUrl;
	public String payGetchargeUrl;
	public String webStatistics;
	public String checkVersionUrl;
	public String serverUrl;
}
