package com.valmetor.games.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.dialog.ErrorDialog;
import com.net.mokeyandroid.R;

import pelrerex.common.SystemUtils;

/**
 * 游戏模块的小工具：网络判断与网络错误框、防连点、图片路径与缩放。
 */
public class AppUtils {
	private static long lastClickTime;

	public static boolean isNetworkAvailable(Context context) {
		return SystemUtils.getInstance().isNetworkConnected(context);
	}

	/** 网络错误框，“设置网络”打开系统设置。 */
	public static void showNetworkErrorDialog(final Context context) {
		Activity activity = context instanceof Activity ? (Activity) context : null;
		ErrorDialog dialog = new ErrorDialog(context, activity,
				context.getString(R.string.common_network_error_title),
				context.getString(R.string.common_network_error), new ConfirmCallback() {
					@Override
					public void onConfirm() {
						SystemUtils.getInstance().openSettings(context);
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onDismiss() {
					}
				});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** 距上次点击不足 800 毫秒时返回 true。 */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < 800) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static String getFilePathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (options.outHeight / (inSampleSize * 2) >= reqHeight
				&& options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	public static boolean isLgH818Device() {
		return "LG-H818".equals(Build.MODEL);
	}

	/** 以给定字号（sp）显示输入框的提示文字。 */
	public static void setHintWithSize(String hint, EditText editText, int size) {
		SpannableString text = new SpannableString(hint);
		text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(text);
	}
}
