/*
 * Parses the attended-activities response for ActivitiesFragment and writes straight into its
 * fields: pendingGames, page, games, and the list and empty views. A full page of 20 rows keeps
 * load-more enabled and advances the page, and a shorter page removes the listener so scrolling
 * stops requesting more. Errors show a toast and end the list's loading state.
 */
package com.net.mokeyandroid.control.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivitiesLoadCallback implements ResponseCallback {

	/**
	 * The fragment whose package-private fields this callback reads and changes.
	 */
	final ActivitiesFragment fragment;
	
	ActivitiesLoadCallback(ActivitiesFragment fragment){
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
			Log.e("tag", "----getMy_Promotion>>>>" + result);
			JSONObject json = new JSONObject(result);
			// Any status other than "Y" adds no rows, but the paging and visibility steps below
			// still run, so the response counts as an empty page.
			if (TextUtils.equals(json.getString("status"), "Y")) {
				JSONArray arr = (JSONArray) json.get("acts");
				JSONObject jobj_item = null;
				for (int i = 0; i < arr.length(); i++) {
					jobj_item = (JSONObject) arr.opt(i);
					Game_New_Bean new_bean = new Game_New_Bean();
					new_bean.setC_CDATE(jobj_item.optString("C_CDATE"));
					new_bean.setC_ID(jobj_item.optString("C_ID"));
					new_bean.setC_LOGOURL(jobj_item.optString("C_LOGOURL"));
					new_bean.setC_DEPICT(jobj_item.optString("C_DEPICT"));
					new_bean.setC_NAME(jobj_item.optString("C_NAME"));
					new_bean.setIsOver(jobj_item.optString("isOver"));
					new_bean.setC_GNAME(jobj_item.optString("C_GNAME"));
					fragment.pendingGames.add(new_bean);
				}
			}
			// Exactly 20 means a full page, matching pSize: 20 rows moves page from 1 to 2 and
			// keeps onLoadMore hooked, while 7 rows unhooks it.
			if (fragment.pendingGames.size() == 20) {
				fragment.listView.setOnLoadListener(fragment);
				fragment.page++;
			} else {
				fragment.listView.setOnLoadListener(null);
			}
			// Visibility is decided from the rows already shown plus this page's count.
			if (fragment.games.size() == 0 && fragment.pendingGames.size() == 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
			}else {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
			}
			// The append comes after the visibility check, which is why that check counts
			// pendingGames separately.
			fragment.games.addAll(fragment.pendingGames);
			fragment.listView.onLoadComplete();
			fragment.refreshAdapter();
		} catch (Exception e) {
			// Exceptions are printed and swallowed; rows parsed so far remain in pendingGames
			// until the next request clears them.
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.example.ichujian.http.ResponseCallback#onError(java.lang.String)
	 */
	@Override
	public void onError(String result) {
		// Shows a toast and ends the load. The page number and the load-more listener are left as
		// they were.
		ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_content_fail), null, 3000)
		.show();
		fragment.listView.onLoadComplete();
	}

}
