/*
 * Loads the new gift list of Game_Gift_Activity_II. A non-empty reply with status "Y" has its
 * "gifts" array parsed into activity.cachedHotGifts. A non-empty result is appended to newGifts
 * and shown in newGiftList; otherwise the new list layout is hidden. An empty reply hides only the
 * new list layout.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;

import org.json.JSONObject;

class NewGiftHttpCallback implements ResponseCallback {
    final Game_Gift_Activity_II activity;

    NewGiftHttpCallback(Game_Gift_Activity_II activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result) {
        // Dismissing here as well as on success and error means the loading dialog is gone as soon
        // as onStart is called.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String result) {
        Log.e("tag", "------最新礼包>>>>>" + result);
        activity.loadingDialog.dismiss();

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");

                if (TextUtils.equals(status, "Y")) {
                    String gifts = jsonObject.getString("gifts");

                    activity.cachedHotGifts = JSON.parseArray(gifts, GameGiftInfo.class);

                    if (activity.cachedHotGifts.size() > 0) {
                        activity.newGifts.addAll(activity.cachedHotGifts);
                        activity.showNewGifts(activity.newGiftList, activity.newGifts);
                        activity.newListLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.newListLayout.setVisibility(View.GONE);
                    }

                    // When both lists are empty, for example 0 new gifts here and 0 hot gifts
                    // stored in cachedNewGifts by HotGiftHttpCallback, the screen switches to the
                    // empty layout and hides both lists. This check depends on cachedNewGifts
                    // having been set by the hot gift reply.
                    if (activity.cachedHotGifts.size() == 0 && activity.cachedNewGifts.size() == 0) {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                        activity.hotListLayout.setVisibility(View.GONE);
                        activity.newListLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.newListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String ex) {
        activity.loadingDialog.dismiss();
    }
}
