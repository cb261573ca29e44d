/*
 * Receives the recommended-games response for GameRecommendFragment. When the status is "Y" and
 * the fragment is still attached, the "games" array is parsed into GameAppDetailBean objects,
 * stored on the fragment and rendered, and the host is asked to resize its pager for page 0.
 * Errors show a load-failure toast, but only while the fragment is attached.
 */
package com.valmetor.games.activity;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppDetailBean;
import com.net.mokeyandroid.R;
import com.umeng.socialize.utils.j;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendListCallback implements ResponseCallback {
    final GameRecommendFragment fragment;

    RecommendListCallback(GameRecommendFragment gameRecommendFragment) {
        this.fragment = gameRecommendFragment;
    }

    public void onSuccess(String content) {
        j.b("TAG", "onsuccess:" + content);
        try {
            JSONObject result = new JSONObject(content);
            // The isAdded check covers a fragment that was detached while the request was in
            // flight; its activity and resources would not be usable then.
            if ("Y".equals(result.getString("status")) && this.fragment.isAdded()) {
                this.fragment.games = JSON.parseArray(result.getString("games"), GameAppDetailBean.class);
                j.b("TAG", "list.size():" + this.fragment.games.size());
                // After rendering, the host activity is cast to GamesListActivity, so any other
                // host throws ClassCastException. The JSONException catch does not cover that
                // exception.
                this.fragment.showGames(this.fragment.games);
                ((GamesListActivity) this.fragment.getActivity()).resizePager(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onStart(String content) {
        j.b("TAG", "onstart:" + content);
    }

    public void onError(String error) {
        j.b("TAG", "onfail:" + error);
        if (this.fragment.isAdded()) {
            ToastUtil.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.common_content_fail), null, 3000).show();
        }
    }
}
