package com.valmetor.games.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.valmetor.games.bean.GameApkBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描目录中的 APK 文件（读出包名、版本、图标），删除安装包，图标转 PNG 字节。
 */
public class ApkScanner {
	private final Context context;
	private final List<GameApkBean> apkList = new ArrayList<GameApkBean>();

	public ApkScanner(Context context) {
		this.context = context;
	}

	public static boolean isFastClick() {
		return AppUtils.isFastClick();
	}

	public static byte[] drawableToPngBytes(Drawable drawable) {
		return pelrerex.common.BitmapUtils.drawableToBytes(drawable);
	}

	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** 已安装应用的图标，未安装时为 null。 */
	public static Drawable getAppIcon(Context context, String packageName) {
		try {
			return context.getPackageManager().getApplicationIcon(packageName);
		} catch (Exception e) {
			return null;
		}
	}

	public void deleteApkFile(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	public void clearApkList() {
		apkList.clear();
	}

	/** 递归查找 .apk 文件，能解析的加入列表。 */
	public void scanApkFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scanApkFiles(file);
			} else if (file.getName().toLowerCase().endsWith(".apk")) {
				GameApkBean apk = readApk(file);
				if (apk != null) {
					apkList.add(apk);
				}
			}
		}
	}

	public List<GameApkBean> getApkList() {
		return apkList;
	}

	private GameApkBean readApk(File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
		GameApkBean apk = new GameApkBean();
		apk.setApkname(file.getName());
		apk.setFilepath(file.getAbsolutePath());
		if (info == null) {
			apk.setAppname(file.getName());
			return apk;
		}
		ApplicationInfo appInfo = info.applicationInfo;
		if (appInfo != null) {
			appInfo.sourceDir = file.getAbsolutePath();
			appInfo.publicSourceDir = file.getAbsolutePath();
			apk.setAppname(String.valueOf(pm.getApplicationLabel(appInfo)));
			apk.setApk_icon(pm.getApplicationIcon(appInfo));
		}
		apk.setPackageName(info.packageName);
		apk.setVersionName(info.versionName);
		return apk;
	}
}
