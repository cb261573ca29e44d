package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the Umeng social SDK 4.x service interface: c() = getConfig,
 * a(Activity, SHARE_MEDIA, UMAuthListener) = doOauthVerify, getPlatformInfo.
 */
public interface UMSocialService {

	SocializeConfig c();

	void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

	void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);
}
