package com.valmetor.games.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：交给系统的分享选择框（标题、内容、链接）。
 */
public class ShareHelper {
	public static void share(Activity activity, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content.equals(url) ? content : content + " " + url);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
