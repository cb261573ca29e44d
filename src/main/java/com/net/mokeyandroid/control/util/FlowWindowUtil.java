package com.net.mokeyandroid.control.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限：检查与打开权限设置
 */
public class FlowWindowUtil {
	/** AppOpsManager.OP_SYSTEM_ALERT_WINDOW */
	private static final int OP_SYSTEM_ALERT_WINDOW = 24;

	/**
	 * 是否允许显示悬浮窗。6.0起由系统设置决定，4.4-5.1读取AppOps，更早的系统总是允许
	 */
	public static boolean hasFloatWindowPermission(Context context) {
		if (Build.VERSION.SDK_INT >= 23) {
			return Settings.canDrawOverlays(context);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
				return (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
						context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public static void openPermissionSettingsForType4(Context context) {
		openPermissionSettings(context);
	}

	public static void openPermissionSettingsForType5(Context context) {
		openPermissionSettings(context);
	}

	public static void openPermissionSettingsForType7(Context context) {
		openPermissionSettings(context);
	}

	public static void openPermissionSettingsForType10(Context context) {
		openPermissionSettings(context);
	}

	public static void openPermissionSettingsForType11(Context context) {
		openPermissionSettings(context);
	}

	public static void openPermissionSettingsForType13(Context context) {
		openPermissionSettings(context);
	}

	/**
	 * 打开本应用的悬浮窗权限页（6.0起），否则打开应用详情页
	 */
	private static void openPermissionSettings(Context context) {
		Uri uri = Uri.parse("package:" + context.getPackageName());
		Intent intent = Build.VERSION.SDK_INT >= 23
				? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
				: new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
