/*
 * Copies fixed UI strings from the raw JSON resource into preferences when constructed. Each
 * public key field serves as both the JSON key and the preference key. The resource is read whole
 * as UTF-8 and parsed once. Keys are written in order, so if one is missing, getString throws and
 * every later key is skipped while earlier ones stay stored. The exception is only printed.
 */
package com.net.mokeyandroid.helper;

import android.content.Context;
import android.content.res.Resources;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class StringLoader {

	Context context;
	/**
	 * Changing these fields after construction has no effect on what was stored; they are only
	 * used as keys in the constructor.
	 */
	public String aboutKey = "common_about_chujian";
	public String websiteKey = "valmetor_website";
	public String buyKey = "main_main_buy";
	public String copyrightKey = "common_copyright";
	public String helpKey = "main_helpandfeedback";
	public String helpShowKey = "ichjian_isShow_help";
	public String aboutDescribeKey = "main_setting_about_describe";

	public String customUrlKey = "custom_url";


	public StringLoader(Context context) {
		this.context = context;
		// 加载初始菜单名称
		String n = "";
		JSONObject object = null;

		InputStream in = null;
		try {
			// 获得资源
			Resources resources = context.getResources();
			// 获得资源流对象
			in = resources.openRawResource(R.raw.string);
			// 获得一个可用的字节数目
			int length = in.available(); // IO操作
			byte[] buffer = new byte[length]; // IO操作
			in.read(buffer); // 编码，UTF-8用于加载本机资源
			n = EncodingUtils.getString(buffer, "UTF-8");
			in.close();

			// Invalid JSON throws here, before any preference is written.
			object = new JSONObject(n);

			// about部分
			PreferenceHelper.getInstance().putString(aboutKey,
					object.getString(aboutKey));
			PreferenceHelper.getInstance().putString(websiteKey,
					object.getString(websiteKey));
			PreferenceHelper.getInstance().putString(buyKey,
					object.getString(buyKey));
			// 版权
			PreferenceHelper.getInstance().putString(copyrightKey,
					object.getString(copyrightKey));
			// 帮助与反馈
			PreferenceHelper.getInstance().putString(helpKey,
					object.getString(helpKey));
			PreferenceHelper.getInstance().putString(
					helpShowKey,
					object.getString(helpShowKey));
			
			// about描述
			PreferenceHelper.getInstance().putString(aboutDescribeKey,
					object.getString(aboutDescribeKey));
			// 自定义链接
			PreferenceHelper.getInstance().putString(customUrlKey,
					object.getString(customUrlKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
