/*
 * Fills Game_Gift_Activity's gift list from the server reply. It dismisses the loading dialog and
 * parses the "apps" array with fastjson into GameGiftInfo items. It appends them to giftList,
 * shows the empty layout when the list is still empty, and refreshes the adapter. An error
 * dismisses the dialog, ends the pull refresh and shows a failure toast.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;
import com.net.mokeyandroid.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GiftListHttpCallback implements ResponseCallback {
    final Game_Gift_Activity activity;

    GiftListHttpCallback(Game_Gift_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result) {

    }

    @Override
    public void onSuccess(String result) {

        Log.e("TAG", "礼包列表:" + result);
        activity.loadingDialog.dismiss();
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            String appsJson = jsonObject.getString("apps");
            List<GameGiftInfo> giftInfos = JSON.parseArray(appsJson, GameGiftInfo.class);
            // Items are appended, not replaced, so the list grows across calls. For example, 10
            // items already held plus 5 new gives 15, and the empty layout appears only when both
            // counts are zero.
            activity.giftList.addAll(giftInfos);
            if (activity.giftList.size() == 0) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.emptyLayout.setVisibility(View.GONE);
            }
            activity.refreshAdapter();
            // Reached only after a successful parse. An empty result or a JSONException returns
            // without calling onRefreshComplete.
            activity.giftListView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String ex) {
        activity.loadingDialog.dismiss();
        activity.giftListView.onRefreshComplete();
        ToastUtil.makeText(activity, activity.getResources().getString(R.string.common_content_fail), null, 3000).show();
    }
}
