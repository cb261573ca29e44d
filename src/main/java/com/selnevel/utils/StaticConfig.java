/*
 * Lazily creates one shared instance. Its constructor reads /assets/LayaStaticConfig.ini from the
 * classpath and copies the file's unsectioned keys into an AppConfig, which getConfig hands out.
 * loadConfig can be called again with another stream to overwrite the same fields. Keys are read
 * only from the default section, so values placed under a [section] header are not seen.
 */
package com.selnevel.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class StaticConfig
{
	private static StaticConfig instance      = null;
	private Context             context       = null;
	private AppConfig config          = new AppConfig();
	private boolean             loaded        = false;

	private StaticConfig()
	{
		// If the resource is absent, this stream is null, and the InputStreamReader built in
		// IniParser then throws NullPointerException, which loadConfig does not catch.
		InputStream fStream = this.getClass().getResourceAsStream("/assets/LayaStaticConfig.ini");
		loadConfig(fStream);
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public boolean loadConfig(InputStream fStream)
	{
		try
		{
			IniParser parser = new IniParser(this, fStream);
			// storeType is required: a missing key passes null to parseInt, which throws an
			// uncaught NumberFormatException before the fields after it are set. The string keys
			// after it just become null when they are absent.
			config.storeType = Integer.parseInt(parser.getProperty(null, "storeType"));
			config.webapiUrl = parser.getProperty(null, "webapi_url");
			config.webapiDevelopUrl = parser.getProperty(null, "webapi_develop_url");
			config.webviewRegUrl = parser.getProperty(null, "webview_reg_url");
			config.webviewPayUrl = parser.getProperty(null, "webview_pay_url");
			config.payHost = parser.getProperty(null, "pay_host");
			config.payNotifyUrl = parser.getProperty(null, "pay_notify_url");
			config.payGetchargeUrl = parser.getProperty(null, "pay_getcharge_url");
			config.webStatistics = parser.getProperty(null, "webStatistics");
			config.checkVersionUrl = parser.getProperty(null, "check_version_url");
			config.serverUrl = parser.getProperty(null, "server_url");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// The only IOException comes from parsing, before any field is assigned, so a false
			// result leaves config unchanged.
			return false;
		}
		return true;
	}

	public static StaticConfig getInstance()
	{
		if (instance == null)
			instance = new StaticConfig();
		return instance;
	}

	public AppConfig getConfig()
	{
		return config;
	}
}
