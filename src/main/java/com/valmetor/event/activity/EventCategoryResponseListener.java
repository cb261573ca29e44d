/*
 * Fills the event home screen's category grid from the reply's categories array and switches the
 * empty-state layout according to the outcome.
 */
package com.valmetor.event.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.event.bean.EventBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class EventCategoryResponseListener implements ResponseCallback {

    final Event_MainFragmentActivity activity;

    EventCategoryResponseListener(Event_MainFragmentActivity event_MainFragmentActivity) {
        this.activity = event_MainFragmentActivity;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("TAG", "---type-->:" + content);
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                List<EventBean> typeList = JSON.parseArray(jsonObject.getString("categories"), EventBean.class);
                // Parsed beans are appended to the activity's list, which refreshGrid redraws; the
                // empty layout is hidden only when the list ends up non-empty, and an empty result
                // leaves it as it was.
                activity.categoryList.addAll(typeList);
                activity.refreshGrid();
                if (activity.categoryList.size() > 0) {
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
        // On failure the empty layout is shown; a non-matching status or bad JSON in onSuccess
        // leaves it unchanged instead.
        activity.progressDialog.dismiss();
        activity.emptyLayout.setVisibility(View.VISIBLE);
    }


}
