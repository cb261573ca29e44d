package com.net.mokeyandroid.broadcast;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.Iterator;

import pelrerex.common.DisplayUtils;
import pelrerex.common.SystemUtils;

public class BatteryReceiver extends BroadcastReceiver {

	private ActivityManager activityManager;
	Dialog dialog;

	@Override
	public void onReceive(Context context, Intent intent) {
		dialog = new Dialog(context);
		boolean batteryOkay = "android.intent.action.BATTERY_OKAY".equals(intent.getAction());
		boolean batteryLow = "android.intent.action.BATTERY_LOW".equals(intent.getAction());
		if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())
				|| "android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())
				|| "android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction())
				|| "android.intent.action.BATTERY_LOW".equals(intent.getAction())
				|| "android.intent.action.BATTERY_OKAY".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			activityManager = (ActivityManager) context.getSystemService("activity");
			String serviceName = "";
			// stays true unless the window service is found among the running services
			boolean serviceStopped = true;
			label0: for (Iterator<android.app.ActivityManager.RunningServiceInfo> iterator = activityManager
					.getRunningServices(100).iterator();; iterator.hasNext()) {
				if (!iterator.hasNext())
					break;
				android.app.ActivityManager.RunningServiceInfo serviceInfo = iterator.next();
				String cmdString = serviceInfo.service.getClassName();
				serviceName = cmdString;
				if (!serviceName.equals("pelrerex.service.PelrerexWindowService")) {
					continue;
				}
				serviceStopped = false;
				break label0;
			}
			
			if(serviceStopped&&PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true)){
				if (PelreRexApplication.getInstance().getMainHelper().getActivationCode() == null) {
					reportAppStart(context);
				} else {
					if (PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true))
						PelreRexApplication.getInstance().startNotificationService();
				}
			}
		}
	}

	public void reportAppStart(Context context) {
		String networkstatus = "";
		if (SystemUtils.getInstance().isNetworkEnabled(context))
			networkstatus = "1";
		else
			networkstatus = "2";
		ApiUrls request = new SignedRequest(context, "", false);
		RequestParams params = new RequestParams();
		params.put("imei", SystemUtils.getInstance().getDeviceId(context).replaceAll(" ", "-"));
		params.put("model", PelreRexApplication.getInstance().deviceModel.replaceAll(" ", "-"));
		params.put("size",
				(new StringBuilder(String.valueOf(DisplayUtils.getInstance().getScreenSize()[0]))).append("X")
						.append(DisplayUtils.getInstance().getScreenSize()[1]).toString());
		params.put("system", PelreRexApplication.getInstance().osRelease);
		params.put("brand", PelreRexApplication.getInstance().deviceModel.replaceAll(" ", "-"));
		params.put("nettype", networkstatus);
		params.put("longitude", (new StringBuilder(String.valueOf(PelreRexApplication.getInstance().longitude))).toString());
		params.put("latitude", (new StringBuilder(String.valueOf(PelreRexApplication.getInstance().latitude))).toString());
		params.put("actiondate", "1");
		params.put("source", PelreRexApplication.getInstance().channelCode);
		params.put("version", SystemUtils.getInstance().getVersionName(context));
		String url = "http://www.service.example/AppService/app/appstart.action";
		request.requestPost(url, params, new BatteryActivationCallback(this, context));
	}
}
