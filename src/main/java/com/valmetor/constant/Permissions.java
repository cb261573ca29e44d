package com.valmetor.constant;

/**
 * 应用程序自定义权限
 * 
 * 
 */
public final class Permissions {

	/**
	 * 小米推送自定义Permission常量
	 * 
	 */
	public static final class MipushPermission {

		/**
		 * 小米推送自定义权限名称
		 */
		public static final String MIPUSH_RECEIVE_PERMISSION = "com.net.mokeyandroid.permission.MIPUSH_RECEIVE"; // 接收push消息
	}
}
