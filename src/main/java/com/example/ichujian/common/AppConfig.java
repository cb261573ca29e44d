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
	/**
	 * Read once when the instance is built. It ends in "/apk/", the same folder hasApkFile lists.
	 */
	public final String cacheDir=PelreRexManager.getInstance().getSaveUtil().savePath+"/apk/";

}
