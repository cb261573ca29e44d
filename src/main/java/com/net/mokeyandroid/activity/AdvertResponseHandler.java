/*
 * Parses the server reply for the latest adverts and passes the list to the activity's banner.
 * Only a reply whose status field equals "Y" reaches the banner; any exception while parsing is
 * caught here.
 */
package com.net.mokeyandroid.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.http.ResponseCallback;

import java.util.List;

import org.json.JSONObject;

/**
 *获取最新广告的服务端接口回调。
 */
class AdvertResponseHandler implements ResponseCallback {

	final MainActivity activity;

	AdvertResponseHandler(MainActivity mainActivity){
		this.activity=mainActivity;
	}

	@Override
	public void onStart(String param) {

	}

	@Override
	public void onSuccess(String param) {
		try {
			JSONObject result = new JSONObject(param);
			if (TextUtils.equals(result.getString("status"), "Y")) {
				// The advert field holds a JSON array string, which fastjson maps into
				// FunctionBean items.
				List<FunctionBean> advertList = JSON.parseArray(result.getString("advert"), FunctionBean.class);
				activity.setupBanner(advertList);

			}
		}catch (Exception e){
		}
	}

	@Override
	public void onError(String param) {

	}

}
