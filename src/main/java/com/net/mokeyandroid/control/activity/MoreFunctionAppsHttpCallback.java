/*
 * Parses the app list response and, when status is "Y", stores the parsed FunctionBean list on the
 * activity and hands it to the function adapter. Any other status, an error or malformed JSON
 * leaves the list unchanged.
 */
package com.net.mokeyandroid.control.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.http.ResponseCallback;

import org.json.JSONObject;

class MoreFunctionAppsHttpCallback implements ResponseCallback {
    final MoreFunctionActivity activity;

    MoreFunctionAppsHttpCallback(MoreFunctionActivity activity) {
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
                activity.functionList = JSON.parseArray(jsonObject.getString("apps"), FunctionBean.class);
                activity.functionAdapter.setFunctions(activity.functionList);
            }
        } catch (Exception e) {
            // Parse failures, including a missing status or apps key, are only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
    }
}
