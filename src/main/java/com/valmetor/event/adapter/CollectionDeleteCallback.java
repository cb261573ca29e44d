/*
 * Handles the reply to the delete request that EventCollectionAdapter.deleteAttended posts. When
 * the reply's status matches, it drops the bound event from the adapter's shared list and redraws
 * it. Start and error do nothing.
 */
package com.valmetor.event.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.valmetor.event.bean.EventBean;

import org.json.JSONException;
import org.json.JSONObject;

class CollectionDeleteCallback implements ResponseCallback {
	final EventCollectionAdapter adapter;
	private final EventBean event;

	CollectionDeleteCallback(EventCollectionAdapter adapter, EventBean event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onError(String msg) {
	}

	@Override
	public void onStart(String msg) {
	}

	@Override
	public void onSuccess(String msg) {
		try {
			Log.e("--delete-->", msg);
			JSONObject json = new JSONObject(msg);
			// A reply without status throws JSONException, which is logged, and the row is kept.
			String status = json.getString("status");
			if (TextUtils.equals(status, "")) {
				Log.e("--del-->", "");
				adapter.events.remove(event);
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
