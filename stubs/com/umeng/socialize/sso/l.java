package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the Umeng social SDK 4.x QQ SSO handler (letter l as the app names it;
 * k() = addToSocialSDK, inherited).
 */
public class l extends UMSsoHandler {

	public l(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return 5658;
	}
}
