package com.valmetor.games.dialog;

import android.app.Activity;
import android.content.Context;

import com.valmetor.games.util.ShareHelper;

/**
 * 分享框：标题与链接交给 ShareHelper（系统分享选择框）。
 */
public class ShareDialog {
	private final Activity activity;
	private final String title;
	private final String url;

	public ShareDialog(Context context, Activity activity, String title, String url) {
		this.activity = activity;
		this.title = title;
		this.url = url;
	}

	public void show() {
		ShareHelper.share(activity, title, title, url);
	}
}
