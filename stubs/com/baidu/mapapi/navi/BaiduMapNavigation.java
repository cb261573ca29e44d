package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Baidu map SDK navigation: openWebBaiduMapNavi opens the web map's route page
 * from the start to the end point with ACTION_VIEW (the browser shows it; nothing else is called).
 */
public class BaiduMapNavigation {

	public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
		String url = "http://api.map.baidu.com/direction?origin=latlng:" + option.startPoint.latitude + ","
				+ option.startPoint.longitude + "|name:起点&destination=latlng:" + option.endPoint.latitude + ","
				+ option.endPoint.longitude + "|name:终点&mode=driving&output=html";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 无浏览器
		}
	}
}
