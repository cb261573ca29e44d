/*
 * Turns the recommendation response into RecommendFragment's event list, then either builds the
 * paged views or shows the empty layout. It writes straight into the fragment's package-private
 * fields and calls showEvents, so it works only with that fragment.
 */
package com.valmetor.event.activity.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.event.activity.Event_MainFragmentActivity;
import com.valmetor.event.bean.EventBean;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendCallback implements ResponseCallback {
	private final RecommendFragment fragment;

	RecommendCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart(String info) {

	}

	@Override
	public void onSuccess(String info) {
		Log.e("TAG","---recommed_info-->:"+info);
		// A detached fragment has no activity and no live views, so the response is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		try {
			JSONObject jo = new JSONObject(info);

			// Only when this status check passes is the list replaced; otherwise the earlier
			// events and views stay.
			if (TextUtils.equals(jo.getString("status"), "")) {
				//将json数组转化为集合对象
				fragment.events = JSON.parseArray(jo.getString("detail"), EventBean.class);
				
				if (fragment.events.size() > 0) {
					fragment.emptyLayout.setVisibility(View.GONE);
					// 展示推荐信息

					fragment.showEvents();
				} else {
					// Even with no events, the activity is told that page 0 is current, as
					// showEvents does after building pages.
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					((Event_MainFragmentActivity) fragment.getActivity()).onPageChanged(0);
				}
			}

		} catch (JSONException e) {
			// A malformed body, or a missing status or detail key, ends here and leaves the screen
			// as it was.
			e.printStackTrace();
		}

	}

	@Override
	public void onError(String error) {

	}
}
