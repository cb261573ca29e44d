package com.net.mokeyandroid.broadcast;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import pelrerex.common.DisplayUtils;
import pelrerex.common.SystemUtils;

/**
 *解锁广播监听
 */
public class ScreenUnlockReceiver extends BroadcastReceiver {
	
	private ActivityManager activityManager;
    Dialog dialog ;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("TAG", "1111111111111111111111111111");
	}
	
	
    
    public void reportAppStart(Context context) {
    	boolean netType = SystemUtils.getInstance().isWifiConnected(context);
    	String netWork = "2";
    	if (netType) {
    		netWork = "1";
    	}
    	ApiUrls apiUrls = new SignedRequest(context,"",false);
    	RequestParams params = new RequestParams();
    	params.put("imei", SystemUtils.getInstance().getDeviceId(context).replaceAll(" ", "-"));
    	params.put("model", PelreRexApplication.getInstance().deviceModel.replaceAll(" ", "-"));
    	params.put("size", DisplayUtils.getInstance().getScreenSize()[0]+"X" +DisplayUtils.getInstance().getScreenSize()[1]);
    	params.put("system", PelreRexApplication.getInstance().osRelease);
    	params.put("brand", PelreRexApplication.getInstance().deviceModel.replaceAll(" ", "-"));
    	params.put("nettype", netWork);		// 网络类型 1为WIFI,2为3G
    	params.put("longitude", PelreRexApplication.getInstance().longitude+"");	// 经度
    	params.put("latitude", PelreRexApplication.getInstance().latitude+"");		// 纬度
    	params.put("actiondate", "1");
    	params.put("source",PelreRexApplication.getInstance().channelCode);
    	params.put("version",SystemUtils.getInstance().getVersionName(context));
    	apiUrls.requestPost("http://api.example/AppService/app/appstart.action", params, new ScreenUnlockActivationCallback(ScreenUnlockReceiver.this, context));
    }
    
	
}
