/*
 * Handles the response for one page of the MacroApp_TypesMore app list and appends the parsed apps
 * to the activity's list. The page size decides whether the list view keeps its load-more
 * listener.
 */
package com.valmetor.macroapp.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;

import java.util.List;

import org.json.JSONObject;

class TypesMoreLoadCallback implements ResponseCallback {

	final MacroApp_TypesMore	activity;

	TypesMoreLoadCallback(MacroApp_TypesMore activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String params) {

	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject object = new JSONObject(result);
			if (TextUtils.equals(object.getString("status"), "Y")) {
				// The loading view is dismissed only while pageNumber is still 1, that is, for the
				// first page.
				if (activity.pageNumber == 1) {
					activity.dismissLoading();
				}
				List<MacroApp_AppInfo> tmp = JSON.parseArray(object.getString("apps"), MacroApp_AppInfo.class);
				// a full page of 20 means more pages may follow
				if (tmp.size() == 20) {
					activity.pageNumber++;
					activity.listView.setOnLoadListener(activity);
				} else {
					// A short page, say 13 apps, detaches the load listener so no further page is
					// requested, and pageNumber stays as it is.
					activity.listView.setOnLoadListener(null);
				}
				activity.listView.onLoadComplete();
				activity.appList.addAll(tmp);
				activity.refreshCollectionState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String params) {
		if (activity.pageNumber == 1) {
			activity.dismissLoading();
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.listView.onLoadComplete();
	}
}
