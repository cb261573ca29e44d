/*
 * Parses the history reply into the activity's history list, pads it to at least four entries and
 * passes it to the history adapter. A reply without status "Y" leaves the adapter untouched.
 */
package com.net.mokeyandroid.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

/**
 *历史应用数据获取的服务端接口回调。
 */
class HistoryResponseHandler implements ResponseCallback {
	final MainActivity activity;

	HistoryResponseHandler(MainActivity mainActivity){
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
				activity.historyList = JSON.parseArray(result.getString("history"), FunctionBean.class);
				// The size is read before padding so that the bound 4 - size stays fixed while
				// items are appended. With one entry the loop adds three, and the adapter receives
				// four.
				int size = activity.historyList.size();
				// 不足4个时用空项补齐
				if (size < 4) {
					for (int i = 0; i < 4 - size; i++) {
						FunctionBean history = new FunctionBean();
						// Each padding item carries an empty C_ID.
						history.setC_ID("");
						activity.historyList.add(history);
					}
				}
				activity.historyAdapter.setFunctions(activity.historyList);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String param) {

	}

}
