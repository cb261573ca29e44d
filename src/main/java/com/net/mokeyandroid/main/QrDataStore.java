/*
 * Keeps the latest activation code in a file named qr.dll under the directories given by
 * getSaveUtil, as one line of the form hash,code. saveActivationCode replaces the file each time,
 * and getActivationCode splits it back into parts, with index 0 holding the hash and index 1 the
 * code.
 */
package com.net.mokeyandroid.main;

import android.content.Context;
import android.util.Log;

import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.io.IOException;

import com.example.ichujian.common.Md5Util;
import pelrerex.common.PelreRexManager;
import pelrerex.common.SystemUtils;

//二维码对象存储类
public class QrDataStore {
	// 保存激活码[签名] 例如:签名,激活码
	public void saveActivationCode(Context context, String result) {
		// Nothing is written when storage is unavailable, and any earlier file stays in place.
		if(PelreRexApplication.getInstance().getCommonConfig().isStorageAvailable()) {
			PelreRexApplication.getInstance().getCommonConfig().createDirectory(PelreRexManager.getInstance().getSaveUtil().rootPath, "ValmeTor");
			PelreRexApplication.getInstance().getCommonConfig().createDirectory(PelreRexManager.getInstance().getSaveUtil().appDirPath, "ValmeTorQrData");
			// Deleting the file before creating it means only the newest code survives.
			PelreRexApplication.getInstance().getCommonConfig().deleteFile(PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll");
			try {
				PelreRexApplication.getInstance().getCommonConfig().createFile(PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll");
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The hash is the MD5 of a fixed prefix, the device ID and the code, which ties the
			// saved code to this device.
			PelreRexApplication.getInstance().getCommonConfig().writeFile(PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll", 
					Md5Util.md5(String.valueOf("YOUR_ACTIVATION_SALT"+SystemUtils.getInstance().getDeviceId(context) + result))+","+result);
		}
	}
	// 获取激活码
	public String[] getActivationCode() {
		String result = PelreRexApplication.getInstance().getCommonConfig().readFile(PelreRexManager.getInstance().getSaveUtil().qrDataPath, "qr.dll");
		Log.e("mytag", "-----激活码-----" + result);
		String[] temp = null;
		// Returns null when the file holds no comma. A code that itself contains commas splits
		// into more than two parts.
		if (result != null && result.contains(",")) {
			temp = result.split(",");
		}
		return temp;
	}
}
