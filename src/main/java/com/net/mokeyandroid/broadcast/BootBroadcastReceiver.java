package com.net.mokeyandroid.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.ichujian.common.PreferenceHelper;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import pelrerex.common.DisplayUtils;
import pelrerex.common.SystemUtils;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (("android.intent.action.BOOT_COMPLETED".equals(intent.getAction()) && PreferenceHelper.getInstance()
				.getBoolean("pelrerex_switch", true))
				|| ("android.intent.action.USER_PRESENT".equals(intent.getAction()))
				|| ("android.intent.action.PACKAGE_RESTARTED".equals(intent.getAction()))) {
			if (PelreRexApplication.getInstance().getMainHelper().getActivationCode() == null) {
				reportAppStart(context);
			} else {
				if (PreferenceHelper.getInstance().getBoolean("pelrerex_switch", true))
					PelreRexApplication.getInstance().startNotificationService();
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
		request.requestPost(url, params, new BootActivationCallback(this, context));
	}
}
