/*
 * Loads the headline items for the event home screen, replacing bannerList with the parsed
 * headLine array and passing it to showBanner when it has entries.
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

class EventHeadLineResponseListener implements ResponseCallback {

    final Event_MainFragmentActivity activity;

    EventHeadLineResponseListener(Event_MainFragmentActivity event_MainFragmentActivity) {
        this.activity = event_MainFragmentActivity;
    }

    @Override
    public void onSuccess(String content) {
        activity.progressDialog.dismiss();
        Log.e("TAG", "" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                // bannerList is replaced, not appended to; the banner is shown and the empty
                // layout hidden only when at least one item arrived.
                activity.bannerList = JSON.parseArray(jsonObject.getString("headLine"), EventBean.class);
                if (activity.bannerList.size() > 0) {
                    activity.showBanner(activity.bannerList);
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
        // emptyLayout is shared with the category request, so a failure here shows the empty state
        // even if the categories loaded.
        activity.progressDialog.dismiss();
        activity.emptyLayout.setVisibility(View.VISIBLE);
    }


}
