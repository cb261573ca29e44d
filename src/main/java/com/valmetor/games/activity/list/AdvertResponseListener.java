/*
 * Handles the reply to the advert request sent by GameRecommendAdapter. On success it parses the
 * reply, stores the advert list on the adapter and hands the list to showAdverts.
 */
package com.valmetor.games.activity.list;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameAdvertBean;

import org.json.JSONException;
import org.json.JSONObject;

class AdvertResponseListener
    implements ResponseCallback
{
    final GameRecommendAdapter owner;

    AdvertResponseListener(GameRecommendAdapter owner)
    {
        this.owner = owner;
    }
    public void onStart(String responser)
    {
    }
    public void onSuccess(String responser)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(responser);
            // Only a status of "Y" fills the banner. Any other status, a JSON error, or the empty
            // onStart and onError paths leave the banner unchanged and skip showAdverts, so the
            // loading dismissal inside showAdverts does not run.
            if (TextUtils.equals(jsonObject.getString("status"), "Y"))
            {
                owner.advertList = JSON.parseArray(jsonObject.getString("advert"), GameAdvertBean.class);
                owner.showAdverts(owner.advertList);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    public void onError(String responser)
    {
    }
}
