package com.valmetor.macroapp.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.valmetor.macroapp.dialog.NetErrorDialog;


import pelrerex.common.SystemUtils;

/**
 * 微应用的公共方法：网络检查、空页面、图标转换、行为上报、搜索提示、分享
 */
public class AppUtils {

	/** 当前是否有可用网络 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 无网络时提示去设置网络，取消则关闭页面 */
	public static void showNetworkError(Activity activity) {
		new NetErrorDialog(activity, activity.getString(R.string.net_error),
				activity.getString(R.string.macroapp_net_error), new ActivityDialogListener(activity)).show();
	}

	/** 空页面：图片、文字，showButton 为真时显示刷新按钮 */
	public static void setEmptyView(ImageView imageView, int drawable, TextView textView, String text, Button button,
			boolean showButton) {
		imageView.setImageResource(drawable);
		textView.setText(text);
		button.setVisibility(showButton ? View.VISIBLE : View.GONE);
	}

	/** 图标转为 PNG 字节，存入收藏库 */
	public static byte[] drawableToBytes(Drawable drawable) {
		return pelrerex.common.BitmapUtils.drawableToBytes(drawable);
	}

	/** 上报用户对某个微应用的行为（打开、关闭、收藏、移除），不关心结果 */
	public static void reportAppEvent(Context context, String cId, String type) {
		RequestParams params = new RequestParams();
		params.put("imei", SystemUtils.getInstance().getDeviceId(context).replaceAll(" ", "-"));
		params.put("cid", cId);
		params.put("type", type);
		ApiUrls client = new SignedRequest(context, null, false);
		client.requestPost(ApiUrls.MCRAPP_BEHAVIOR_URL, params, new HttpCallbackAdapter());
	}

	/** 搜索框的提示文字，字号 sp */
	public static void setSearchHint(String hint, EditText editText, int sp) {
		SpannableString span = new SpannableString(hint);
		span.setSpan(new AbsoluteSizeSpan(sp, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(new SpannedString(span));
	}

	/** 分享：标题、文字、链接 */
	public static void share(Context context, String title, String text, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
