/*
 * Parses the category list reply. The loading dialog is dismissed first. Then, on status Y, the
 * list field is parsed with fastjson into Game_Types_Bean items, stored in categoryList and shown.
 */
package com.valmetor.games.activity;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.Game_Types_Bean;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryHttpCallback implements ResponseCallback {
    final Games_app_categoryActivity activity;

    CategoryHttpCallback(Games_app_categoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        activity.loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(s);
            String status = object.getString("status");
            // Any status other than Y leaves categoryList unchanged and shows nothing; error and
            // start events are ignored too.
            if ("Y".equals(status)) {
                String list = object.getString("list");
                activity.categoryList = JSON.parseArray(list, Game_Types_Bean.class);

                activity.showCategories(activity.categoryList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onStart(String s) {

    }
}
