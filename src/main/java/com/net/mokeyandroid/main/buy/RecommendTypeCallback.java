/*
 * Parses the custom-category response for BuyHomeFragment with fastjson into BUY_Type_Bean objects
 * and replaces the fragment's recommendTypes with the result. An empty list shows the empty view.
 * A non-empty list hides the empty view and has the fragment rebuild its category sections.
 */
package com.net.mokeyandroid.main.buy;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 自定义列表项分类回调实现
 */
class RecommendTypeCallback implements ResponseCallback {

    final BuyHomeFragment fragment;

    RecommendTypeCallback(BuyHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String t) {
        try {
            Log.e("tag", "----RECOMMEDTYPE>>>>" + t);
            JSONObject obj = new JSONObject(t);
            if (TextUtils.equals(obj.getString("status"), "Y")){
                if (!TextUtils.equals(String.valueOf(obj.get("category")), "null")){
                    // The category value is reread as a string, and fastjson turns it into a typed
                    // list.
                    List<BUY_Type_Bean> types = JSON.parseArray(obj.getString("category"), BUY_Type_Bean.class);
                    fragment.recommendTypes = types;
                    // With zero categories, renderRecommendTypes is not called, so any sections
                    // already in the container stay; only the empty view is shown.
                    if (fragment.recommendTypes.size() == 0) {
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.renderRecommendTypes();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String l) {

    }

    @Override
    public void onError(String t) {
        // No retry here; the home page keeps whatever sections it already shows.
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.toast_tips), Toast.LENGTH_SHORT).show();
    }
}
