package com.valmetor.games.util;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.dialog.ErrorDialog;
import com.net.mokeyandroid.R;

import pelrerex.common.SystemUtils;

/**
 * 游戏与活动页共用的小工具：网络是否可用、网络错误框（“设置网络”打开系统网络设置）、防连点。
 */
public class AppUtils {

	private static long lastClickTime;

	public static boolean isNetworkAvailable(Context context) {
		return SystemUtils.getInstance().isNetworkConnected(context);
	}

	public static void showNetworkErrorDialog(final Context context) {
		new ErrorDialog(context, null, context.getString(R.string.common_network_error_title),
				context.getString(R.string.common_network_error), new ConfirmCallback() {

					@Override
					public void onConfirm() {
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onDismiss() {
					}
				}).show();
	}

	/** 距上次点击不足 500 毫秒时为 true */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.uptimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}
}
