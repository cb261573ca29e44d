/*
 * Sends the account requests (registration, verification-code request, login and password reset)
 * as signed POSTs. Each method creates a fresh SignedRequest in the shared static field, fills
 * RequestParams and posts to its own endpoint, handing the reply to the caller's ResponseCallback.
 * A device id and an activation-code fragment are included where an endpoint takes them.
 */
package com.net.mokeyandroid.control.util;

import android.content.Context;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.ResponseCallback;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import pelrerex.common.SystemUtils;

public class UserHttpApi {
	/**
	 * Replaced by each call before use, so no request reuses an earlier instance.
	 */
	private static ApiUrls httpClient;

	// 注册
	public static void register(Context mContext, String phone, String pwd,
			String valicode, ResponseCallback mResponseCallback) {
		httpClient = new SignedRequest(mContext, null, false);
		RequestParams params = new RequestParams();
		// Spaces in the device id become hyphens; for example "12 34" is sent as "12-34".
		String imei = SystemUtils.getInstance().getDeviceId(mContext)
				.replaceAll(" ", "-");
		params.put("imei", imei);
		params.put("phonenum", phone);
		params.put("pwd", pwd);
		// Takes characters 5 through 10 of the second activation-code entry, six characters in
		// all. An entry shorter than 11 characters makes substring throw.
		String mSup = PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1]
				.substring(5, 11);
		params.put("supcode", mSup);
		params.put("valicode", valicode);
		params.put("type", "1");
		httpClient.requestPost("https://www.service.example/AppService/user/register.action", params,
				mResponseCallback);
	}

	// 获取验证码
	public static void getValiCode(Context mContext, String type,
			String phone, ResponseCallback mResponseCallback) {
		httpClient = new SignedRequest(mContext, null, false);
		RequestParams params = new RequestParams();
		String imei = SystemUtils.getInstance().getDeviceId(mContext)
				.replaceAll(" ", "-");
		params.put("imei", imei);
		params.put("phonenum", phone);
		String mSup = PelreRexApplication.getInstance().getMainHelper().getActivationCode()[1]
				.substring(5, 11);
		// The same six-character fragment as in register, but sent under the key sup.
		params.put("sup", mSup);
		// Here the code type comes from the caller, while register and resetPassword hard-code 1
		// and 2.
		params.put("type", type);
		httpClient.requestPost("https://www.service.example/AppService/user/getValiCode.action", params,
				mResponseCallback);
	}

	// 登录
	public static void login(Context mContext, String phone, String pwd,
			ResponseCallback mResponseCallback) {
		httpClient = new SignedRequest(mContext, null, false);
		RequestParams params = new RequestParams();
		String imei = SystemUtils.getInstance().getDeviceId(mContext)
				.replaceAll(" ", "-");
		params.put("imei", imei);
		params.put("phonenum", phone);
		params.put("pwd", pwd);
		httpClient.requestPost("https://www.service.example/AppService/user/login.action", params, mResponseCallback);
	}

	// 重置密码
	public static void resetPassword(Context mContext, String phone,
			String pwd, String valiCode, ResponseCallback mResponseCallback) {
		httpClient = new SignedRequest(mContext, null, false);
		RequestParams params = new RequestParams();
		// Unlike the other calls, no device id or activation fragment is sent.
		params.put("phonenum", phone);
		params.put("pwd", pwd);
		params.put("type", "2");
		params.put("valicode", valiCode);
		httpClient.requestPost("https://www.service.example/AppService/user/setPwdOfFgt.action", params,
				mResponseCallback);
	}
}
