/*
 * Handles the index response for AppFragment. When the status matches, it reads the index object's
 * apps and categories arrays into the fragment's lists and redraws them. Any other status, and any
 * exception such as malformed JSON or a missing key, goes to onError, which dismisses the dialog
 * and shows the fragment's empty layout.
 */
package com.valmetor.macroapp.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.MacroApp_TypesBean;

import org.json.JSONObject;

class AppFragmentHttpCallback implements ResponseCallback {
    final AppFragment fragment;

    AppFragmentHttpCallback(AppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (TextUtils.equals(object.getString("status"), "")) {
                // Dismissed before parsing; if parsing then throws, onError dismisses again, and
                // dismissLoading's isShowing check turns that second call into a no-op.
                this.fragment.dismissLoading();
                JSONObject index = object.getJSONObject("index");
                this.fragment.apps = JSON.parseArray(index.getString("apps"), MacroApp_AppInfo.class);
                this.fragment.types = JSON.parseArray(index.getString("categories"), MacroApp_TypesBean.class);
                this.fragment.refreshViews();
            } else {
                onError(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }

    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onError(String result) {
        this.fragment.dismissLoading();
        this.fragment.emptyLayout.setVisibility(View.VISIBLE);
    }
}
