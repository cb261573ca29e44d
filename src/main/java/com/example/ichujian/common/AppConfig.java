/*
 * Holds app-wide settings in one lazily created shared instance: the connectivity and login
 * broadcast action strings, and the APK download folder built from the save path.
 */
package com.example.ichujian.common;

import pelrerex.common.PelreRexManager;

public class AppConfig {
	 static AppConfig instance;
	public static AppConfig getInstance(){
		if(instance==null){
			instance=new AppConfig();
		}
		return instance;
	}
	public String connectivityAction="android.net.conn.CONNECTIVITY_CHANGE";
	/** 登录状态改变的广播（GamesListActivity 接收） */
	public String loginAction="com.net.mokeyandroid.action.LOGIN";
	public final String downloadPath=PelreRexManager.getInstance().getSaveUtil().savePath+"/apk/";

}
