/*
 * Handles category responses for TypesFragment. A failure shows the error view. A success parses
 * the categories array with fastjson, updates paging, appends to the fragment's list and refreshes
 * the adapter. Exceptions are printed and leave the fragment as it was.
 */
package com.valmetor.macroapp.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.macroapp.bean.Macroapp_TypesListBeans;

import java.util.List;

import org.json.JSONObject;

class TypesHttpCallback implements ResponseCallback {
    final TypesFragment fragment;

    TypesHttpCallback(TypesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String error) {
        // Unlike the recommend callback, this shows the error view on a failure of any page, not
        // only the first, and hides nothing.
        fragment.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (TextUtils.equals(jsonObject.getString("status"), "")) {
                List<Macroapp_TypesListBeans> dataList = JSON.parseArray(
                        jsonObject.getString("categories"), Macroapp_TypesListBeans.class);
                // Twenty items count as a full page: pageNumber advances and load-more is enabled.
                // A shorter page, for example 7 items, disables load-more.
                if (dataList.size() == 20) {
                    fragment.pageNumber++;
                    fragment.loadMoreScrollView.setOnLoadMoreListener(fragment);
                } else {
                    fragment.loadMoreScrollView.setOnLoadMoreListener(null);
                }
                fragment.types.addAll(dataList);
                fragment.adapter.setData(fragment.types);
                fragment.loadMoreScrollView.setfooterViewGone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
