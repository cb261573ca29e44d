/*
 * Parses the joined-events response into EventBean objects with fastjson and applies it to
 * EventFragment. It replaces pendingEvents, appends them to events, sets paging and toggles the
 * empty view. Errors only end the list's loading state.
 */
package com.net.mokeyandroid.control.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.event.bean.EventBean;

import org.json.JSONException;
import org.json.JSONObject;

class EventLoadCallback implements ResponseCallback {

	final EventFragment fragment;
	
	EventLoadCallback(EventFragment fragment){
		this.fragment=fragment;
	}
	
	/* (non-Javadoc)
	 * @see com.example.ichujian.http.ResponseCallback#onStart(java.lang.String)
	 */
	@Override
	public void onStart(String msg) {}

	/* (non-Javadoc)
	 * @see com.example.ichujian.http.ResponseCallback#onSuccess(java.lang.String)
	 */
	@Override
	public void onSuccess(String result) {
		try {
			Log.e("--collection-->", result);
			JSONObject jobj = new JSONObject(result);
			// A non-"Y" status leaves every field and view unchanged, including the list's loading
			// state.
			if (TextUtils.equals(jobj.getString("status"), "Y")) {
				fragment.pendingEvents = JSON.parseArray(jobj.getString("rec"),
						EventBean.class);
				// 20 rows matches pSize, so page moves on and load-more stays hooked; fewer, say
				// 5, unhooks it so the list stops asking.
				if (fragment.pendingEvents.size() == 20) {
					fragment.listView.setOnLoadListener(fragment);
					fragment.page++;
				} else {
					fragment.listView.setOnLoadListener(null);
				}
				fragment.events.addAll(fragment.pendingEvents);
				fragment.listView.onLoadComplete();
				fragment.refreshAdapter();
				// Checked after the append, so the empty view shows only while no event has loaded
				// at all; the list view's own visibility is never changed.
				if (fragment.events.size()==0) {
					fragment.emptyView.setVisibility(View.VISIBLE);
				}else {
					fragment.emptyView.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/* (non-Javadoc)
	 * @see com.example.ichujian.http.ResponseCallback#onError(java.lang.String)
	 */
	@Override
	public void onError(String result) {
		fragment.listView.onLoadComplete();
	}

}
