package com.valmetor.freecall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统分享
 */
public class ShareUtil {

	/** 以文字分享（image 可为空） **/
	public static void share(Context context, String text, String title, Uri image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(image == null ? "text/plain" : "image/*");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (image != null) {
			intent.putExtra(Intent.EXTRA_STREAM, image);
		}
		Intent chooser = Intent.createChooser(intent, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
