/*
 * Shares an image to the Foursquare app through an ACTION_SEND intent wrapped in a chooser. The
 * click listener b_2 calls a(c, at, listener), which registers the listener and calls c() when the
 * client is installed, else shows a toast. c() takes the media from the static config B, requires
 * an image, targets the first matching activity, starts it and records the share with n.a.
 */
package com.umeng.socialize.e.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.as;
import com.umeng.socialize.bean.at;
import com.umeng.socialize.bean.c;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.m;
import com.umeng.socialize.sso.v;
import com.umeng.socialize.utils.j;
import com.umeng.socialize.utils.n;

import java.io.File;
import java.util.List;

public class a_2 extends v {
	private static final String b = a_2.class.getSimpleName();
	private static final String a = "com.joelapenna.foursquared";

	/**
	 * 构造函数
	 */
	public a_2(Context context) {
		super(context);
	}

	@Override
	protected c a() {
		String showWord = ResContainer.a(D, "foursquare_showword");
		int iconResId = ResContainer.a(D, ResContainer.ResType.DRAWABLE, "umeng_socialize_foursquare");
		G = new c("foursquare", showWord, iconResId);
		G.d = ResContainer.a(D, ResContainer.ResType.DRAWABLE, "umeng_socialize_foursquare_gray");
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
	protected void a(c platformToShare, at config,
			SocializeListeners.SnsPostListener snsPostListener) {
		as.e(SHARE_MEDIA.FOURSQUARE);
		C.b(snsPostListener);
		if (b()) {
			c();
		} else {
			String tipStr = ResContainer.a(D, "foursquare_no_client");
			Toast.makeText(D, tipStr, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean b() {
		return com.umeng.socialize.utils.c.a(a, D);
	}

	@Override
	public boolean c() {
		e();
		if (!d()) {
			// Any missing media or media that is not an image shows the content toast here.
			String tipStr = ResContainer.a(D, "foursquare_content");
			Toast.makeText(D, tipStr, Toast.LENGTH_SHORT).show();
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> infoList = D.getPackageManager().queryIntentActivities(intent, 0);
		if (!infoList.isEmpty()) {
			boolean setPackage = false;
			for (ResolveInfo info : infoList) {
				// Matching is a substring test on lowercased package and activity names; the first
				// hit wins.
				boolean packageMatches = info.activityInfo.packageName.toLowerCase().contains(a);
				boolean nameMatches = info.activityInfo.name.toLowerCase().contains(a);
				if (packageMatches || nameMatches) {
					// The cast holds because d() already confirmed F is a media.v image.
					com.umeng.socialize.media.v image = (com.umeng.socialize.media.v) F;
					if (!image.n()) {
						image.o();
					}
					// The path from k() is attached as is, with no extension check.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image.k())));
					intent.setPackage(info.activityInfo.packageName);
					setPackage = true;
					break;
				}
			}

			if (!setPackage) {
				return false;
			}

			// setFlags replaces the chooser intent's flags with just FLAG_ACTIVITY_NEW_TASK, which
			// startActivity needs from the application context D.
			intent = Intent.createChooser(intent, "choose foursquare app");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			D.startActivity(intent);
			a(true);
			return true;
		} else {
			j.e(b, "don't scan package name...");
			return false;
		}
	}

	private boolean d() {
		return (F != null && F instanceof com.umeng.socialize.media.v) ? true : false;
	}

	/**
	 * 分享前准备内容
	 */
	private void e() {
		F = B.a();
		// Any media.m wrapper is unwrapped to its l() media; text is not used, so a(true) reports
		// null text.
		if (F instanceof m) {
			F = ((m) F).l();
		}
	}

	@Override
	protected void a(boolean success) {
		n.a(D, B.c, null, F, SHARE_MEDIA.FOURSQUARE.toString());
	}

	@Override
	public int g() {
		return 10098;
	}
}
