/*
 * Handles the courier list request for ExchangeExpressActivity. Success and error both dismiss the
 * loading dialog, and a status of "Y" makes fastjson parse the "express" field into
 * ExchangePhoneInfoBean objects.
 */
package com.net.mokeyandroid.main;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.main.bean.ExchangePhoneInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

class ExpressListCallback implements ResponseCallback {
    final ExchangeExpressActivity activity;
    
    ExpressListCallback(final ExchangeExpressActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onStart(String url) {
		com.umeng.socialize.utils.j.b("TAG", "url:"+url);
	}
	
	@Override
	public void onSuccess(String content) {
		com.umeng.socialize.utils.j.b("TAG", "content:"+content);
		try {
			// The dialog is dismissed first so it closes even when parsing fails.
			activity.loadingDialog.dismiss();
			JSONObject jsonObj = new JSONObject(content);
			String status = jsonObj.getString("status");
			if ("Y".equals(status)) {
				String expressListStr = jsonObj.getString("express");
				// expressList is replaced before setupAdapter runs, so ExpressItemClickListener
				// indexes the same list the adapter shows. Any other status keeps the previous
				// list.
				activity.expressList = JSON
						.parseArray(expressListStr,
								ExchangePhoneInfoBean.class);
				activity.setupAdapter(activity.expressList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(String content) {
		com.umeng.socialize.utils.j.b("TAG", "content:"+content);
		activity.loadingDialog.dismiss();
	}
}
