/*
 * Shares an image to the Flickr app by sending an ACTION_SEND intent straight to its installed
 * activity. a() builds the platform entry whose click listener b_2 calls a(c, at, listener), which
 * registers the listener and either calls c() or shows a no-client toast. c() reads content from
 * the static config B, requires an image, targets a matching activity, attaches the file and
 * starts it, then a(true) records the share through n.a.
 */
package com.umeng.socialize.d.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.as;
import com.umeng.socialize.bean.at;
import com.umeng.socialize.bean.c;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.v;
import com.umeng.socialize.utils.j;
import com.umeng.socialize.utils.n;

import java.io.File;
import java.util.List;

public class a_2 extends v {
	private static final String b = a_2.class.getSimpleName();
	private static final String a = "com.yahoo.mobile.client.android.flickr";

	/**
	 * 构造函数
	 */
	public a_2(Context context) {
		super(context);
	}

	@Override
	protected c a() {
		String showWord = ResContainer.a(D, "flickr_showword");
		int iconResId = ResContainer.a(D, ResContainer.ResType.DRAWABLE, "umeng_socialize_flickr");
		G = new c("flickr", showWord, iconResId);
		G.d = ResContainer.a(D, ResContainer.ResType.DRAWABLE, "umeng_socialize_flickr_gray");
		G.k = new b_2(this);
		return G;
	}

	@Override
	public void a(Activity activity, SocializeListeners.UMAuthListener umAuthListener) {
		// nothing
	}

	@Override
	public void a(int requestCode, int resultCode, Intent data) {
		// nothing
	}

	@Override
	protected void a(c platform, at config,
			SocializeListeners.SnsPostListener snsPostListener) {
		as.e(SHARE_MEDIA.FLICKR);
		C.b(snsPostListener);
		if (b()) {
			c();
		} else {
			String tipStr = ResContainer.a(D, "flickr_no_client");
			Toast.makeText(D, tipStr, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean b() {
		return com.umeng.socialize.utils.c.a(a, D);
	}

	@Override
	public boolean c() {
		// f() must run first, since e() and d() read the E and F fields it sets.
		f();
		if (!e()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> infoList = D.getPackageManager().queryIntentActivities(intent, 0);
		if (!infoList.isEmpty()) {
			boolean setPackage = false;
			for (ResolveInfo info : infoList) {
				// The package string is tested as a substring of the lowercased package and
				// activity names; the first activity that matches wins and the loop stops.
				boolean packageMatches = info.activityInfo.packageName.toLowerCase().contains(a);
				boolean nameMatches = info.activityInfo.name.toLowerCase().contains(a);

				if (packageMatches || nameMatches) {
					String imagePath = d();
					if (!TextUtils.isEmpty(imagePath)) {
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
					}
					intent.setPackage(info.activityInfo.packageName);
					setPackage = true;
					break;
				}
			}

			if (!setPackage) {
				return false;
			}

			// D is the application context set by b_2, and starting an activity from a
			// non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			D.startActivity(intent);
			a(true);
			return true;
		} else {
			j.e(b, "don't scan package name...");
			return false;
		}
	}

	private boolean b(String pathString) {
		// 判断文件是否有后缀名
		int dotIndex = pathString.indexOf(".");
		// Uses the first dot, so "img.jpg" yields "jpg", while "/x.y/img" yields "y/img" and
		// fails; ".png" (dot at 0) and "img." (dot last) also fail.
		if (dotIndex > 0 && dotIndex < pathString.length() - 1) {
			// 取出后缀名
			String str = pathString.substring(dotIndex + 1);
			// 确保后缀名都是已知的
			for (String suffix : com.umeng.socialize.common.a_2.m) {
				if (str.equals(suffix)) {
					return true;
				}
			}
		}
		return false;
	}

	private String d() {
		String filePath = null;
		if (F != null && F instanceof com.umeng.socialize.media.v) {
			com.umeng.socialize.media.v image = (com.umeng.socialize.media.v) F;
			if (!image.n()) {
				image.o();
			}

			filePath = image.k();
			// A path like "/cache/abc" with no listed extension goes through a(path, suffix), with
			// the suffix taken from the image's g_() value.
			if (!b(filePath)) {
				// 添加后缀名
				filePath = a(filePath, com.umeng.socialize.common.a_2.a(image.g_()));
			}
		}

		return filePath;
	}

	private boolean e() {
		if (F != null && F instanceof com.umeng.socialize.media.v) {
			return true;
		} else if (!TextUtils.isEmpty(E) && F == null) {
			String tipStr = ResContainer.a(D, "flickr_content");
			Toast.makeText(D, tipStr, Toast.LENGTH_SHORT).show();
		}

		return false;
	}

	/**
	 * 分享前准备内容
	 */
	private void f() {
		E = B.d();
		F = B.a();
		// This wrapper carries both text and media, so both fields are replaced with its k() and
		// l() values.
		if (F instanceof com.umeng.socialize.d.b.a_2) {
			com.umeng.socialize.d.b.a_2 media = (com.umeng.socialize.d.b.a_2) F;
			E = media.k();
			F = media.l();
		}
	}

	@Override
	protected void a(boolean success) {
		n.a(D, B.c, E, F, SHARE_MEDIA.FLICKR.toString());
	}

	@Override
	public int g() {
		return 10102;
	}

	public void a(String url) {
		w = url;

	}

	/**
	 * 在文件名后面添加后缀名
	 */
	private String a(String oldPath, final String suffix) {
		// If the file decodes, e.g. "/cache/abc" with "png", the bitmap is saved to the path c()
		// derives from "/cache/abc.png" and recycled; a null decode keeps the old path.
		Bitmap bitmap = com.umeng.socialize.utils.a_2.b(oldPath);
		if (bitmap != null) {
			String newPath = oldPath + "." + suffix;
			newPath = com.umeng.socialize.utils.a_2.c(newPath);
			com.umeng.socialize.utils.a_2.a(newPath, bitmap);
			bitmap.recycle();

			return newPath;
		}

		return oldPath;
	}

}
