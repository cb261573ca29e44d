/*
 * Reads the app list response only to count its entries and work out how many slots remain; the
 * list itself is discarded.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.http.ResponseCallback;

import java.util.List;

import org.json.JSONObject;

class MoreFunctionCountHttpCallback implements ResponseCallback {
    final MoreFunctionActivity activity;

    MoreFunctionCountHttpCallback(MoreFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                List<FunctionBean> list = JSON.parseArray(jsonObject.getString("apps"), FunctionBean.class);
                activity.currentCount = list.size();
                // Example: 5 apps gives currentCount 5 and remainingSlots 18; more than 23 apps
                // makes it negative.
                activity.remainingSlots = 23 - activity.currentCount;
            }

        } catch (Exception e) {
            // On a bad response both counts keep their previous values.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
    }
}
