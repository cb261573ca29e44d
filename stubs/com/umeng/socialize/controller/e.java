package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK 4.x service factory under the letter the app calls:
 * e.a(descriptor) = UMServiceFactory.getUMSocialService(descriptor).
 */
public class e {

	public static UMSocialService a(String descriptor) {
		return UMServiceFactory.getUMSocialService(descriptor);
	}
}
