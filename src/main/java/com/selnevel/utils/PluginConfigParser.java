/*
 * Parses two JSON payloads into shared static state. parseConfig fills a single PluginConfig from
 * flag and interval fields, and parsePlugins adds PluginInfo entries keyed by plugin name;
 * getPluginConfig and getPlugin later read these. All state is static, so the object returned by
 * getInstance holds none of it. When a payload is malformed, the stack trace is printed and
 * parsing stops partway, so whatever was set before the failure is kept.
 */
package com.selnevel.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginConfigParser {
	private static Map<String, PluginInfo> pluginMap = new HashMap<String, PluginInfo>();
	private static PluginConfig pluginConfig = new PluginConfig();
	
	private static PluginConfigParser instance = null;
	
	public static PluginConfigParser getInstance()
	{
		if (instance == null)
			instance = new PluginConfigParser();
		return instance;
	}
	
	/**
	 * 解析
	 * @param response
	 */
	public static void parseConfig(String response)
	{
		try 
		{
			JSONObject jsonObject = new JSONObject(response);
			Iterator<String> keys = jsonObject.keys();
			while(keys.hasNext())
			{
				String key = (String)keys.next();
				jsonObject.getString(key); 
				// Every top-level key is read as an object with the same fields, and all of them
				// write into the one pluginConfig, so when there are several keys the last one
				// parsed wins.
				JSONObject entry = jsonObject.getJSONObject(key);
				{
					// A flag is true only when its field is the string "1"; a missing field throws
					// JSONException, which ends the loop and keeps the setters that already ran.
					pluginConfig.setWifiBgLayaStore(entry.getString("wifi_bg_layastore").equals("1"));
					pluginConfig.setWifiBgLayaPlugin(entry.getString("wifi_bg_layaplugin").equals("1"));
					pluginConfig.setWifiBgLayaSdk(entry.getString("wifi_bg_layasdk").equals("1"));
					pluginConfig.setWifiBgDownload(entry.getString("wifi_bg_download").equals("1"));
					pluginConfig.setWifiBgSplashJpg(entry.getString("wifi_bg_splashjpg").equals("1"));
					pluginConfig.setDataStatistics(entry.getString("dataStatistics").equals("1"));
					// Interval fields must hold numeric text; a NumberFormatException is not
					// caught here and propagates to the caller.
					pluginConfig.setCellularCommitInterval(Integer.parseInt(entry.getString("cellularCommitInterval")));
					pluginConfig.setCheckVersionInterval(Integer.parseInt(entry.getString("checkVersionInterval")));
					pluginConfig.setPluginConfigVersion(entry.getString("pluginConfigVersion"));
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回插件配置
	 * @return
	 */
	public static PluginConfig getPluginConfig()
	{
		return pluginConfig;
	}
	
	/**
	 * 解析
	 * @param response
	 */
	public static void parsePlugins(String response)
	{
		try 
		{
			JSONObject root = new JSONObject(response);
			JSONArray jsonArray = root.getJSONArray("layaStorePlugin");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				Iterator<String> keys = jsonObject.keys();
				// Only the first key of each array element is used: an element {"a":{...}} yields
				// plugin "a", and an empty element is skipped.
				if(keys.hasNext()) 
				{
					String key = (String)keys.next();
					String pluginName = key; 
					JSONObject entry = jsonObject.getJSONObject(key);
					PluginInfo pluginInfo = new PluginInfo();
					pluginInfo.setName(pluginName);
					pluginInfo.setPackageName(entry.getString("package"));
					pluginInfo.setZipUrl(entry.getString("zipurl"));				
					// A repeated plugin name replaces the earlier entry; entries are never
					// removed, so results from earlier calls remain.
					pluginMap.put(pluginName, pluginInfo);
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回指定名称的插件信息
	 * @return
	 */
	public static PluginInfo getPlugin(String pluginName)
	{
		// Returns null for a name that no parse has added.
		return pluginMap.get(pluginName);
	}
	
}
