/*
 * Loads the hot gift list of Game_Gift_Activity_II and then starts the new gift request. On a
 * non-empty reply with status "Y" it parses "gifts" into activity.cachedNewGifts. A non-empty
 * result is appended to hotGifts and the hot list is shown; an empty result hides the hot list. An
 * empty reply shows the empty layout and hides the hot list.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;

import org.json.JSONObject;

class HotGiftHttpCallback implements ResponseCallback {
    final Game_Gift_Activity_II activity;

    HotGiftHttpCallback(Game_Gift_Activity_II activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result) {
        // The loading dialog is dismissed on start, on success and on error alike.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String result) {
        Log.e("tag", "------热门礼包>>>>>" + result);
        activity.loadingDialog.dismiss();

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");

                if (TextUtils.equals(status, "Y")) {
                    String gifts = jsonObject.getString("gifts");

                    activity.cachedNewGifts = JSON.parseArray(gifts, GameGiftInfo.class);

                    if (activity.cachedNewGifts.size() > 0) {
                        activity.hotGifts.addAll(activity.cachedNewGifts);
                        activity.showHotGifts(activity.hotGiftList, activity.hotGifts);
                        activity.hotListLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.hotListLayout.setVisibility(View.GONE);
                    }

                    // fetchNewGifts runs only after a status "Y" reply, so an empty or failed hot
                    // request never starts the new gift request. NewGiftHttpCallback reads the
                    // cachedNewGifts set here.
                    activity.fetchNewGifts();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.hotListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String ex) {
        activity.loadingDialog.dismiss();
    }
}
