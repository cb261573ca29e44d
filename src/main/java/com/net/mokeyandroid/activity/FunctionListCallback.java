/*
 * Takes the function list reply for MainActivity. On status "Y" with a non-empty "count" array, it
 * parses the array into FunctionBean objects and saves them on a new thread through
 * SaveFunctionsRunnable, off the thread that delivered the reply.
 */
package com.net.mokeyandroid.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.http.ResponseCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Response callback for function list loading.
 */
class FunctionListCallback implements ResponseCallback {
    final MainActivity activity;

    FunctionListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (TextUtils.equals(status, "Y")) {
                String countJson = jsonObject.getString("count");
                // Only the exact text "[]" skips the parse and the thread. Other empty forms, such
                // as "[ ]", still parse to an empty list and start a save.
                if (!TextUtils.equals(countJson, "[]")) {
                    List functionList = JSON.parseArray(countJson, FunctionBean.class);
                    new Thread(new SaveFunctionsRunnable(this, functionList)).start();
                }
            }
        } catch (Exception e) {
            // A malformed reply, or a missing "status" or "count" key, is printed and nothing is
            // saved.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onError(String errorMsg) {
    }
}
