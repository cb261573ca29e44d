/*
 * Holds preference keys, file names and storage paths, building the paths from the external
 * storage root when an instance is constructed. On API levels above 18 the constructor replaces
 * the four path fields with locations under the Android/data directory. savePath copies whichever
 * appDirPath results, so consumers must read paths from a constructed instance rather than rely on
 * the initializer values.
 */
package pelrerex.common;

import android.os.Build;
import android.os.Environment;

public class AppConstants {
	public final String scrambledKey = "YOUR_KEY_HERE";
	public final String clickKey = "click";
	public final String longClickKey = "long_click";
	public final String qrNumKey = "qr_num";
	public final String switchKey = "switch";
	public final String qrKeyNumKey = "qr_key_num";
	public final String checkSwitchKey = "check_switch";
	public final String uidKey = "uid";
	public final String clickSwitchKey = "click_switch";
	public final static String WINDOWS_WIDTH_KEY = "windows_width";
	public final static String WINDOWS_HEIGHT_KEY = "windows_height";

	/**
	 * Parsed from the legacy string SDK field and compared against 18 in the constructor.
	 */
	int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);

	public final String appDirName = "ValmeTor";
	public final String qrDataFileName = "ValmeTorQrData";
	public final String userFileName = "user";

	public final String qrDllName = "qr.dll";
	public final String qrKeyDllName = "qr_key.dll";
	public final String userDllName = "user.dll";

	public String rootPath = Environment.getExternalStorageDirectory().getPath();
	public String appDirPath = Environment.getExternalStorageDirectory().getPath() + "/" + appDirName;
	public String qrDataPath = Environment.getExternalStorageDirectory().getPath() + "/" + appDirName + "/"
			+ qrDataFileName;
	public String userPath = Environment.getExternalStorageDirectory().getPath() + "/" + appDirName + "/"
			+ userFileName;
	/** 下载的安装包和图片缓存所在目录 */
	public String savePath;

	public final String newsPageNameKey = "news_pageName";
	public final String newsNameKey = "news_name";

	public AppConstants() {

		// The field initializers have already run at this point, so this branch overwrites them;
		// below API 19 the root-level paths stay.
		if (sdkVersion > 18) {
			rootPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.net.mokeyandroid/";
			appDirPath =
					Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.net.mokeyandroid/"
							+ appDirName;
			qrDataPath =
					Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.net.mokeyandroid/"
							+ appDirName + "/" + qrDataFileName;
			userPath =
					Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.net.mokeyandroid/"
							+ appDirName + "/" + userFileName;

		}
		// Assigned after the branch so it follows the chosen appDirPath.
		savePath = appDirPath;

	}

}
