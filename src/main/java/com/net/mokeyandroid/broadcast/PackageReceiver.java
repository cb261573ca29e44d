package com.net.mokeyandroid.broadcast;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.common.ResultCallback;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.List;

import pelrerex.common.DisplayUtils;
import pelrerex.common.SystemUtils;

/**
 * 应用安装卸载广播监听
 */
public class PackageReceiver extends BroadcastReceiver {
	private ActivityManager activityManager;
    Dialog dialog ;
    private static ResultCallback callback;
    
	@Override
	public void onReceive(Context context, Intent intent) {
		dialog = new Dialog(context);
		String action = intent.getAction();
	   if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
	       if (callback != null) {
	    	   callback.onPackageAdded();
	       }
	       checkPelrerexService(context);
	    }
	    else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
	    	if (callback != null) {
	    		callback.onPackageRemoved();
	    	}
	    	checkPelrerexService(context);
	    }
	    else if(Intent.ACTION_PACKAGE_CHANGED.equals(action)){
	    	checkPelrerexService(context);
	    }
	    else if(Intent.ACTION_PACKAGE_REPLACED.equals(action))
	    {
	    	checkPelrerexService(context);
	    }
	    else if(Intent.ACTION_PACKAGE_RESTARTED.equals(action))
	    {
	    	checkPelrerexService(context);
	    }
	    else if(Intent.ACTION_PACKAGE_INSTALL.equals(action))
	    {
	    	checkPelrerexService(context);
	    }
	}
	
	   public static void setCallback(ResultCallback callback) {
	       PackageReceiver.callback = callback;
	   }
	
	/**
	 * 悬浮窗服务未运行时，按需上报启动信息或启动服务
	 */
	private void checkPelrerexService(Context context) {
		activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isStartService = true;
		List < ActivityManager.RunningServiceInfo >  serviceList = activityManager.getRunningServices(100);
       for (ActivityManager.RunningServiceInfo infoc:serviceList) {
           if (infoc.service.getClassName().equals("pelrerex.service.PelrerexWindowService")) {
               isStartService = false;
               break;
           }
       }
       if (isStartService) {
    	   if (PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)) {
    		   if (PelreRexApplication.getInstance().getMainHelper().getActivationCode() == null) {
    			   reportAppStart(context);
    		   }else {
    			   if (PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)) {
    				   PelreRexApplication.getInstance().startNotificationService();
    			   }
    		   }
    	   }
       }
		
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
    	apiUrls.requestPost("http://api.example/AppService/app/appstart.action", params, new PackageActivationCallback(PackageReceiver.this, context));
    }
    
	
}
