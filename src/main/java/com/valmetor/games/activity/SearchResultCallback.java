/*
 * Turns an app search response into rows for the result list of Game_Event_Search_Activity: each
 * GameAppInfo in "apps" is copied into a Game_New_Bean and shown through a new ResultAdapter.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAppInfo;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;

import java.util.List;

import org.json.JSONObject;

class SearchResultCallback implements ResponseCallback {
    final Game_Event_Search_Activity owner;

    SearchResultCallback(Game_Event_Search_Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String method) {
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (TextUtils.equals(jsonObject.getString("status"), "Y")) {
                String appsString = jsonObject.getString("apps");
                List<GameAppInfo> games = JSON.parseArray(appsString, GameAppInfo.class);
                for (int i = 0; i < games.size(); i++) {
                    Game_New_Bean data = new Game_New_Bean();
                    // Apps get type "0", and only name and id are copied; the bean's other fields
                    // are left as constructed.
                    data.setC_TYPE("0");
                    data.setC_NAME(((GameAppInfo) games.get(i)).C_NAME);
                    data.setC_ID(((GameAppInfo) games.get(i)).C_ID);
                    // newGameList is appended to and not cleared here, so entries from earlier
                    // responses stay in the list.
                    this.owner.newGameList.add(data);
                }
                Game_Event_Search_Activity.ResultAdapter adapter = this.owner.new ResultAdapter();
                adapter.setItems(this.owner.newGameList);
                this.owner.resultListView.setAdapter(adapter);
                // An empty list hides the result view (8) and shows a short toast (duration 0).
                // Any parsing exception is printed and leaves the view as it was.
                if (this.owner.newGameList.size() == 0) {
                    this.owner.resultListView.setVisibility(8);
                    Toast.makeText(this.owner, this.owner.getResources().getString(R.string.game_search_content_empty), 0).show();
                } else {
                    this.owner.resultListView.setVisibility(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String result) {
    }
}
