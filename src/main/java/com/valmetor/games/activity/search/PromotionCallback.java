/*
 * Appends the promotions from a search response to PromotionFragment's list, refreshes its adapter
 * and shows the empty view when the list is still empty.
 */
package com.valmetor.games.activity.search;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PromotionCallback implements ResponseCallback {

	final PromotionFragment outer;
	PromotionCallback(PromotionFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onStart(String tag) {

	}

	@Override
	public void onSuccess(String responseBody) {
		// A null body does nothing. Only JSONException is caught, so other exceptions thrown
		// during parsing propagate.
		if (responseBody != null) {
			JSONObject object = null;
			try {
				Log.e("---search_promotion-->", responseBody);
				object = new JSONObject(responseBody);
				String status = object.getString("status");
				if (TextUtils.equals(status, "Y")) {
					List<Game_New_Bean> list = JSON.parseArray(object.getString("list"), Game_New_Bean.class);
					// Items are appended, not replaced, and loadPromotions clears the list before
					// each request so results do not pile up.
					outer.promotions.addAll(list);
					outer.promotionAdapter.notifyDataSetChanged();
					if(outer.promotions.size() == 0){
						outer.emptyLayout.setVisibility(View.VISIBLE);
					}else{
						outer.emptyLayout.setVisibility(View.GONE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onError(String responseBody) {
		// Skipped when the fragment is detached, where getResources would throw.
		if(outer.isAdded()){
			ToastUtil.makeText(outer.getActivity(), outer.getResources().getString(R.string.common_content_fail), null,
					3000).show();
		}
	}
}
