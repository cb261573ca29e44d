package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK 4.x Sina Weibo SSO handler (letter j as the app names it).
 */
public class j extends UMSsoHandler {

	@Override
	public int getRequestCode() {
		return 5650;
	}
}
