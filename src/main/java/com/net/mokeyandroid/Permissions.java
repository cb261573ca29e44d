/*
 * Groups permission name constants; the nested class holds the custom permission string used for
 * receiving push messages.
 */
package com.net.mokeyandroid;

public final class Permissions {

	/**
	 * 小米推送权限
	 */
	public static final class MipushReceive {

	    /**
	     * 小米推送接收Permission
	     */
	    public static final String receivePermission = "com.net.mokeyandroid.permission.MIPUSH_RECEIVE";
	}
}
