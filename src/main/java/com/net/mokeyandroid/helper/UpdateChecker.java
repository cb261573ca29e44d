/*
 * Asks the update endpoint whether a newer version exists, in two ways. checkUpdate and
 * requestUpdate send the installed versionCode, the channel code and, when one is stored, the
 * activation value. They hand the reply to UpdateResponseListener, which may show an UpdateDialog
 * held in the static field here. checkUpdateOnLaunch sends only the version and uses
 * ForceUpdateListener, which just records whether the update is forced. Both look up the package
 * by a fixed name and send an empty version if that lookup fails.
 */
package com.net.mokeyandroid.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valmetor.macroapp.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;
import com.net.mokeyandroid.main.PreferenceStore;
import com.net.mokeyandroid.main.dialog.UpdateDialog;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class UpdateChecker {
	/**
	 * Shared with UpdateResponseListener, which builds a new dialog only when this is null or not
	 * showing, so a reply never stacks a second update dialog over a visible one.
	 */
	static UpdateDialog updateDialog;

	public static void checkUpdate(final Context context, final boolean showToast, boolean loadingDialogShow, int updateMode) {
		// Mode 0 sends the request only when the stored "isPromptUpdate" value is "0"; any other
		// mode always sends it.
		if (updateMode == 0) {
			final PreferenceStore pvu_switchForVoiceSearch = new PreferenceStore(
					context);
			String isTry = pvu_switchForVoiceSearch.getValue("isPromptUpdate");
			if (isTry.equals("0")) {
				requestUpdate(context, showToast, loadingDialogShow);
			}
		} else {
			requestUpdate(context, showToast, loadingDialogShow);
		}

	}

	public static void requestUpdate(final Context context,
			final boolean showToast, boolean loadingDialogShow) {

		// The loading dialog is always built but shown only when loadingDialogShow is true; the
		// listener dismisses it if it is showing.
		final LoadingDialog dialog = new LoadingDialog(
				context,context
						.getResources()
						.getString(R.string.main_checkupdateDlg_loading));
		PackageInfo getpkgInfo = null;
		String versionName = "";

		try {
			getpkgInfo = context.getPackageManager().getPackageInfo(
					"com.net.mokeyandroid", PackageManager.GET_CONFIGURATIONS); // 根据包名找到相应的包信息
			int code = getpkgInfo.versionCode;
			// versionName actually holds the numeric versionCode as text, e.g. 37 is sent as "37".
			versionName = code + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (loadingDialogShow) {
			dialog.show();
		}
		ApiUrls handler = new SignedRequest(context, context
				.getResources().getString(R.string.main_checkupdateDlg_loading), false);

		RequestParams params = new RequestParams();
		params.put("version", versionName);
		params.put("source", PelreRexApplication.getInstance().channelCode);
		// 未激活时没有激活码文件，不带 activecode
		String[] activation = PelreRexApplication.getInstance().getMainHelper().getActivationCode();
		// The second activation entry must be at least 11 characters long, or substring throws
		// before the request is sent.
		if(activation != null && !TextUtils.isEmpty(activation[1].substring(5, 11))){
			params.put("activecode", activation[1]);
		}
		handler.requestGet("http://www.appserver.example/AppService/app/update.action",
				params, new UpdateResponseListener(dialog,context,showToast));
	}

	/**
	 * Reads the raw license resource as UTF-8 text, returning an empty string on any failure.
	 */
	private static String readLicense(Context context) {
		String result = "";
		try {
			// 获得资源
			Resources resources = context.getResources();
			// 获得资源流对象
			InputStream in = resources.openRawResource(R.raw.license);
			// 获得一个可用的字节数目
			int length = in.available(); // IO操作
			byte[] buffer = new byte[length]; // IO操作
			in.read(buffer); // 编码，UTF-8用于加载本机资源
			result = EncodingUtils.getString(buffer, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Called from LaunchActivity on each resume. It sends only the version, with no channel or
	 * activation value, so no dialog or toast results from this path.
	 */
	public static void checkUpdateOnLaunch(final Activity activity) {
		// 检测Mokey更新
		String versionName = "";
		try {
			PackageInfo getpkgInfo = null;
			
			getpkgInfo = activity.getPackageManager().getPackageInfo(
					"com.net.mokeyandroid", PackageManager.GET_CONFIGURATIONS); // 根据包名找到相应的包信息
			int code = getpkgInfo.versionCode;
			versionName = code + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ApiUrls handler = new SignedRequest(activity, activity
				.getResources().getString(R.string.main_checkupdateDlg_loading), false);
		RequestParams paramsLau = new RequestParams();
		paramsLau.put("version", versionName);
		handler.requestGet("http://www.appserver.example/AppService/app/update.action", paramsLau,
				new ForceUpdateListener());
	}
}
