/*
 * Sends usage statistics to a remote service through a lazily created shared instance. Each method
 * builds a SignedRequest for the given context, fills RequestParams, and posts to one fixed
 * endpoint. The reply goes to a matching callback class, which receives a reference back to this
 * reporter. The device reports identify the device by its id, while the two behavior reports and
 * the search record send a user id instead. None of the methods returns a result; outcomes reach
 * only the callbacks.
 */
package com.example.ichujian.common;

import android.content.Context;

import java.util.List;

import org.json.JSONException;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.app.R;
import pelrerex.common.JsonHelper;
import pelrerex.common.SystemUtils;
import pelrerex.model.AppInfo;

public class StatisticsReporter {
	static  StatisticsReporter instance;
	public static StatisticsReporter getInstance() {
		if (instance == null) {
			instance = new StatisticsReporter();
		}
		return instance;
	}
	/**
	 * 点击上传数据
	 */
	public void reportClick(Context ctx, List<AppInfo> apps ,String indexid,String key,String source){
		// Every request here gets an empty message and false, except loadSearch and
		// saveSearchRecord, which pass a loading string resource.
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		// Spaces in the device id become hyphens: for example, "35 12 34" is sent as "35-12-34".
		params.put("imei",SystemUtils.getInstance().getDeviceId(ctx).replaceAll(" ", "-"));
		params.put("clicktype",indexid);
		try {
			// A null list is sent as the literal "0"; otherwise JsonHelper turns the apps into
			// maps and then into a JSON array string.
			if(apps == null){
				params.put("name_package", "0");
			}else{
				params.put("name_package", JsonHelper.getInstance().mapToJsonArray(JsonHelper.getInstance().toAppMap(apps)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("key",key);
		params.put("choosetype",source);
		aDialog.requestPost("http://api.service.example/AppService/app/click.action", params, new ClickLogCallback(this));
	}
	/**
	 * 上报长按点击
	 */
	public void reportHold(Context ctx, List<AppInfo> apps,String indexid,String key,String source){
		// Same parameter layout as reportClick, except that the index goes under holdtype instead
		// of clicktype, and the hold endpoint is used.
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		params.put("imei",SystemUtils.getInstance().getDeviceId(ctx).replaceAll(" ", "-"));
		params.put("holdtype",indexid);
		try {
			if(apps == null){
				params.put("name_package", "0");
			}else{
				params.put("name_package", JsonHelper.getInstance().mapToJsonArray(JsonHelper.getInstance().toAppMap(apps)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("key",key);
		params.put("choosetype",source);
		aDialog.requestPost("http://api.service.example/AppService/app/hold.action", params, new HoldCallback(this));
	}
	/**
	 * 上报用户使用APP
	 */
	public void reportUseApp(Context ctx,String type,String key,String clickType,String choosetype,String packageName,String appName){
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		// The arguments map one to one onto the fields type, key, clicktype, choosetype,
		// package_name and app_name, alongside the device id.
		params.put("imei",SystemUtils.getInstance().getDeviceId(ctx).replaceAll(" ", "-"));
		params.put("type",type);
		params.put("key",key);
		params.put("clicktype",clickType);
		params.put("choosetype",choosetype);
		params.put("package_name",packageName);
		params.put("app_name",appName);
		aDialog.requestPost("http://api.service.example/AppService/app/useapp.action", params, new UseAppCallback(this));
	}
	/**
	 * 常用
	 */
	public void reportCommonUse(Context ctx,String pkname){
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		params.put("imei",SystemUtils.getInstance().getDeviceId(ctx).replaceAll(" ", "-"));
		// The argument is sent under the "type" field, and the device id is the only other field.
		params.put("type",pkname);
		aDialog.requestPost("http://api.service.example/AppService/app/usecommon.action", params, new UseCommonCallback(this));
	}
	/**
	 * 用户安装APP
	 */
	public void reportInstalled(Context ctx,String clickType,String choosetype,String key){
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		params.put("imei",SystemUtils.getInstance().getDeviceId(ctx).replaceAll(" ", "-"));
		// choosetype is sent as type and key as name_package.
		params.put("type",choosetype);
		params.put("name_package",key);
		aDialog.requestPost("http://api.service.example/AppService/app/installed.action", params, new InstalledCallback(this));
	}
	/**
	 * Posts the device id, key, choosetype as type, and packageName as name_package to the unload
	 * endpoint.
	 */
	public void reportUnloadApp(Context ctx,String clickType,String choosetype,String key,String packageName){
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		params.put("imei",SystemUtils.getInstance().getDeviceId(ctx).replaceAll(" ", "-"));
		params.put("key",key);
		params.put("type",choosetype);
		params.put("name_package",packageName);
		aDialog.requestPost("http://api.service.example/AppService/app/unloadapp.action", params, new UnloadAppCallback(this));
	}
	/**
	 * 用户安装APP
	 */
	public void queryInstalled(Context ctx,String clickType,String choosetype,String key){
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		params.put("imei",SystemUtils.getInstance().getDeviceId(ctx).replaceAll(" ", "-"));
		params.put("type",choosetype);
		params.put("name_package",key);
		// Same endpoint and parameters as reportInstalled; only the callback differs, and both
		// callbacks are empty.
		aDialog.requestPost("http://api.service.example/AppService/app/installed.action", params, new InstalledQueryCallback(this));
	}
	/**
	 * 用户行为
	 */
	public void reportUserBehavior(Context ctx,String uid,String gid,String indexId,String type,String source) {
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		params.put("uid",uid);
		params.put("gid", gid);
		// type must be non-null, since equals is called on it. jarname, taken from indexId, is
		// sent only when type is "1" or "2"; for example, type "3" posts uid, gid, source and type
		// alone.
		if(type.equals("1") || type.equals("2")){
			params.put("jarname", indexId);
		}
		params.put("source", source);
		params.put("type", type);
		// type is handed to the callback so its success log can name which behavior was reported.
		aDialog.requestPost("http://api.service.example/AppService/ekGame/persistentUserBehavior.action", params, new UserBehaviorCallback(this, type));
	}
	/**
	 * 游戏子项的用户行为
	 */
	public void reportGameUserBehavior(Context ctx,String uid,String gid,String indexId,String type,String source) {
		ApiUrls aDialog = new SignedRequest(ctx,"", false);
		RequestParams params = new RequestParams();
		params.put("uid",uid);
		params.put("gid", gid);
		// Unlike reportUserBehavior, indexid is always sent, whatever the type.
		params.put("indexid", indexId);
		params.put("type", type);
		params.put("source", source);
		aDialog.requestPost("http://api.service.example/AppService/ekGame/persistentUserBehavior2.action", params, new GameUserBehaviorCallback(this, type));
	}
	/**
	 * 加载搜索关键词
	 */
	public void loadSearch(Context ctx) {
		// Passes the common loading string resource instead of an empty message, and posts null in
		// place of parameters.
		ApiUrls aDialog = new SignedRequest(ctx,ctx.getResources().getString(R.string.common_loading), false);
     	aDialog.requestPost("http://api.service.example/AppService/search/getsearch.action", null, new LoadSearchCallback(this));
	}
	/**
	 * 保存搜索记录
	 */
	public void saveSearchRecord(Context ctx,String uid,String type,String indexid) {
		// Also passes the loading string; the fields are uid, type and indexid, with no device id.
		ApiUrls aDialog = new SignedRequest(ctx,ctx.getResources().getString(R.string.common_loading), false);
		RequestParams params = new RequestParams();
     	params.put("uid",uid);
		params.put("type",type );
		params.put("indexid",indexid);
     	aDialog.requestPost("http://api.service.example/AppService/class/saveSearchRecord.action", params, new SaveSearchCallback(this));
	}
}
