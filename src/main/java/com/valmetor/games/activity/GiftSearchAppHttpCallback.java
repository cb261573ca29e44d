/*
 * Turns an app search reply into the suggestion list of Game_Gift_Search. On status "Y" it parses
 * the "apps" array and wraps each app's C_NAME and C_ID in a Game_New_Bean of type "0". It appends
 * these to activity.newBeans and puts a new SearchResultAdapter over that list on resultList. An
 * empty list hides resultList and toasts the empty search message. Other statuses, parse failures
 * and network errors leave the screen unchanged.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;

import java.util.List;

import org.json.JSONObject;

class GiftSearchAppHttpCallback implements ResponseCallback {
    final Game_Gift_Search activity;

    GiftSearchAppHttpCallback(Game_Gift_Search activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result) {

    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");

            if (TextUtils.equals(status, "Y")) {
                String apps = jsonObject.getString("apps");

                List<GameAppInfo> appInfos = JSON.parseArray(apps, GameAppInfo.class);

                for (int i = 0; i < appInfos.size(); i++) {
                    Game_New_Bean item = new Game_New_Bean();
                    item.setC_TYPE("0");
                    item.setC_NAME(appInfos.get(i).C_NAME);
                    item.setC_ID(appInfos.get(i).C_ID);

                    // Appended, not replaced, so entries already in newBeans stay and count toward
                    // the size test below.
                    activity.newBeans.add(item);
                }

                // The activity.new form builds the inner adapter bound to this activity instance.
                Game_Gift_Search.SearchResultAdapter resultAdapter = activity.new SearchResultAdapter();
                resultAdapter.setItems(activity.newBeans);
                activity.resultList.setAdapter(resultAdapter);

                if (activity.newBeans.size() == 0) {
                    activity.resultList.setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getResources().getString(R.string.game_search_content_empty), Toast.LENGTH_SHORT).show();
                } else {
                    activity.resultList.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String ex) {

    }
}
