/*
 * Handles the event-list response for Game_Event_Activity. It dismisses the loading dialog on
 * start, success and error. It parses current and past events into the owner's lists and chooses
 * which sections to show before binding adapters.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valmetor.games.bean.GameEventListDetailBean;
import com.example.ichujian.http.ResponseCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class EventListCallback implements ResponseCallback {
    final Game_Event_Activity owner;

    EventListCallback(Game_Event_Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String method) {
        this.owner.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String result) {
        this.owner.loadingDialog.dismiss();
        try {
            Log.e("--event-->", result);
            JSONObject jsonObject = new JSONObject(result);
            // Only status "Y" is processed. A missing key makes getString throw JSONException,
            // which is caught and printed before either list is touched.
            if ("Y".equals(jsonObject.getString("status"))) {
                String events = jsonObject.getString("activities");
                String oldEvents = jsonObject.getString("oldActivities");
                List<GameEventListDetailBean> eventLists = JSON.parseArray(events, GameEventListDetailBean.class);
                List<GameEventListDetailBean> oldEventLists = JSON.parseArray(oldEvents, GameEventListDetailBean.class);
                // addAll appends, so a later response adds to whatever the lists already hold.
                this.owner.events.addAll(eventLists);
                this.owner.oldEvents.addAll(oldEventLists);
                // When both lists are empty, only the empty layout is shown and bindAdapters is
                // skipped. Otherwise each section is visible (0) or gone (8) according to its own
                // list; e.g. no current events but two past ones hides doingLayout and shows
                // oldLayout.
                if ((this.owner.events.size() == 0) && (this.owner.oldEvents.size() == 0)) {
                    this.owner.emptyLayout.setVisibility(0);
                } else {
                    if (this.owner.events.size() == 0) {
                        this.owner.doingLayout.setVisibility(8);
                    } else {
                        this.owner.doingLayout.setVisibility(0);
                    }
                    if (this.owner.oldEvents.size() == 0) {
                        this.owner.oldLayout.setVisibility(8);
                    } else {
                        this.owner.oldLayout.setVisibility(0);
                    }
                    this.owner.bindAdapters();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String result) {
        this.owner.loadingDialog.dismiss();
    }
}
