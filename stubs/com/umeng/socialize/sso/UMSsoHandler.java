package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for the Umeng social SDK 4.x SSO handler base. k() = addToSocialSDK (registers the
 * handler in the config by its request code). No SSO activity is ever started here, so
 * authorizeCallBack has nothing to finish.
 */
public abstract class UMSsoHandler {

	public abstract int getRequestCode();

	public void k() {
		com.umeng.socialize.bean.SocializeConfig.getSocializeConfig().a(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
