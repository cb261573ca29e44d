package com.umeng.socialize.p.a;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social SDK 4.x WeChat handler (letters p.a.a_2 as the app names it;
 * e(boolean) a WeChat option without effect here, k() = addToSocialSDK, inherited).
 */
public class a_2 extends UMSsoHandler {

	public a_2(Activity activity, String appId, String appSecret) {
	}

	public void e(boolean flag) {
	}

	@Override
	public int getRequestCode() {
		return 10086;
	}
}
