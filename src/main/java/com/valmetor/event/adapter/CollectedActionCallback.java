/*
 * Handles the server reply to the cancel request that EventCollectedAdapter.cancelCollect posts.
 * When the reply's status matches, it removes the bound event from the adapter's shared list and
 * redraws it. The start and error callbacks do nothing.
 */
package com.valmetor.event.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.valmetor.event.bean.EventBean;

import org.json.JSONException;
import org.json.JSONObject;

class CollectedActionCallback implements ResponseCallback {

	final EventCollectedAdapter adapter;
	private final EventBean event;

	CollectedActionCallback(EventCollectedAdapter adapter, EventBean event) {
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
		Log.e("--user_action-->", msg);
		try {
			JSONObject json = new JSONObject(msg);
			// getString throws JSONException when the reply has no status, so the catch just logs
			// it and the list stays unchanged.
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
