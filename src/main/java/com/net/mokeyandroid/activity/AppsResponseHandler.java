/*
 * Handles the server reply that lists all apps. On status "Y" it replaces the activity's function
 * list, records each app id for a logged-in user through the activity's DAO, and then asks the
 * activity to refresh the list.
 */
package com.net.mokeyandroid.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

/**
 *所有app列表的服务端接口回调。
 */
class AppsResponseHandler implements ResponseCallback {

	final MainActivity activity;

	AppsResponseHandler(MainActivity mainActivity){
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
				// The parsed list replaces the previous one outright, so the insert loop and the
				// refresh below see only the apps from this reply.
				activity.functionList = JSON.parseArray(result.getString("apps"), FunctionBean.class);
				// When logged in, every returned app id is stored under the current uid before
				// the list refreshes.
				if (!activity.userInfoDao.isLoggedOut()){
					for (int i = 0; i < activity.functionList.size(); i++) {
						activity.functionSelectedDao.insertUserFunctionData(activity.userInfoDao.getuid(), activity.functionList.get(i).getC_ID());
					}
				}
				activity.refreshFunctionList();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String param) {

	}

}
