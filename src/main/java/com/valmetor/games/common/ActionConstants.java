/*
 * Two string keys, pushSwitch and deleteApk, used as action identifiers.
 */
package com.valmetor.games.common;

public class ActionConstants {

	public static final String PUSH_SWITCH  = "pushSwitch";
	
	public static final String DELETE_APK  = "deleteApk";

}
