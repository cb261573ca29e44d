/*
 * Fills GamePackagesFragment's gift list from a server reply. The "gift" array is parsed with
 * fastjson into the fragment's gifts field. The empty layout is shown or hidden by the list's
 * size, and the adapter receives the new list. A failed request shows a timeout toast while the
 * fragment is attached.
 */
package com.valmetor.games.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

class GiftListCallback implements ResponseCallback {
    final GamePackagesFragment fragment;

    GiftListCallback(GamePackagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        Log.e("TAG", "libao详情：" + content);
        // A body that isn't JSON, or one without a "gift" key, throws before the fragment is
        // touched. The catch only logs the error, so the views keep what they showed before.
        try {
            JSONObject obj = new JSONObject(content);
            fragment.gifts = JSON.parseArray(obj.getString("gift"), GameGiftInfo.class);
            obj.getJSONArray("gift");
            if (fragment.gifts.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
            }
            fragment.giftAdapter.setGifts(fragment.gifts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String content) {
        if (fragment.isAdded()) {
            ToastUtil.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.common_connect_timeout), null, 3000).show();
        }
    }
}
