/*
 * Handles one page of the type list reply: the parsed detail array is appended to adapterList,
 * paging is switched on or off by the page size, and the empty layout reflects the whole
 * accumulated list.
 */
package com.valmetor.event.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.event.bean.EventBean;

import org.json.JSONException;
import org.json.JSONObject;

class EventTypeListResponseListener implements ResponseCallback {

    final Event_TypeList_Activity activity;

    EventTypeListResponseListener(Event_TypeList_Activity event_TypeList_Activity) {
        this.activity = event_TypeList_Activity;
    }

    @Override
    public void onSuccess(String content) {
        activity.progressDialog.dismiss();
        try {
            Log.e("--type_list-->", content);
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                activity.eventList = JSON.parseArray(jsonObject.getString("detail"), EventBean.class);
                // a full page of 20 means more may follow
                if (activity.eventList.size() == 20) {
                    // Registering the activity as load listener lets the list ask for the next
                    // page, and pageIndex advances only here; a short page of, say, 7 items
                    // removes the listener so no further loads fire and pageIndex stays put.
                    activity.listView.setOnLoadListener(activity);
                    activity.pageIndex++;
                } else {
                    activity.listView.setOnLoadListener(null);
                }
                // Items accumulate across pages; onLoadComplete clears the list's loading state
                // before refreshList redraws the adapter.
                activity.adapterList.addAll(activity.eventList);
                activity.listView.onLoadComplete();
                activity.refreshList();
                // Emptiness is judged on the accumulated list, so an empty later page keeps
                // earlier results visible.
                if (activity.adapterList.size() == 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String obj) {

    }

    @Override
    public void onError(String error) {
        // The loading state is cleared on failure too, so the list can load again; pageIndex and
        // the load listener stay unchanged.
        activity.progressDialog.dismiss();
        activity.listView.onLoadComplete();
    }


}
