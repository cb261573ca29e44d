/*
 * Loads the customer-service agent's nickname and avatar for a Game_CSE_Activity from the
 * "gameCue" object, then calls loadMessages. Messages are therefore requested only after this
 * response is handled.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.common.ToastUtil;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 客服昵称，客服头像查询结果回调
 * 
 */
class GameCueCallback implements com.example.ichujian.http.ResponseCallback {

    final Game_CSE_Activity owner;

    GameCueCallback(Game_CSE_Activity activity) {
        owner = activity;
    }

    @Override
    public void onStart(String paramString) {

    }

    @Override
    public void onSuccess(String paramString) {
        try {
            Log.e("----gameCue----->", paramString);
            JSONObject jsonObject = new JSONObject(paramString);
            JSONObject subJson = jsonObject.getJSONObject("gameCue");
            // An empty C_NICKNAME or C_HEADIMAGE keeps the activity's current value; a missing key
            // throws into the catch, and then loadMessages is never reached.
            if (!subJson.getString("C_NICKNAME").equals(""))
                owner.nickname = subJson.getString("C_NICKNAME");
            if (!subJson.getString("C_HEADIMAGE").equals(""))
                owner.logo = subJson.getString("C_HEADIMAGE");
            owner.loadMessages();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String paramString) {
        // An error with an empty or null message stays silent; otherwise a connection-timeout
        // toast is shown.
        if (!TextUtils.isEmpty(paramString)) {
            ToastUtil.makeText(owner, owner.getResources().getString(R.string.common_connect_timeout),
                    null, 3000).show();
        }
    }
}
