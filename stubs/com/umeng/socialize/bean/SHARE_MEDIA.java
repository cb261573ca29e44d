package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK 4.x platform enum (only the platforms the app binds).
 */
public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}
