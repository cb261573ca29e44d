/*
 * Fills Game_MyPackageActivity's own gift list from the "gift" array. Each entry becomes a
 * GameGiftInfo with logo, name, id and description and is appended to userGifts. The adapter then
 * receives the list and the empty layout is toggled.
 */
package com.valmetor.games.activity;

import android.util.Log;
import android.view.View;

import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载我的礼包数据
 */
class MyGiftListCallback implements ResponseCallback
{
    final Game_MyPackageActivity activity;

    MyGiftListCallback(Game_MyPackageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart(String content)
    {

    }

    @Override
    public void onSuccess(String result)
    {
        Log.e("tag", "----我的礼包>>>>" + result);

        // The progress dialog is closed before parsing, on success and on error alike.
        activity.progressDialog.dismiss();
        try
        {
            JSONArray jsonArray = new JSONObject(result).getJSONArray("gift");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GameGiftInfo bean = new GameGiftInfo();
                bean.setLOGOURL(jsonObject.getString("C_LOGOURL"));
                bean.setNAME(jsonObject.getString("C_NAME"));
                bean.setID(jsonObject.getString("C_ID"));
                bean.setDEPICT(jsonObject.getString("C_DEPICT"));
                // Entries are appended without clearing userGifts, so the list grows with each
                // successful response.
                activity.userGifts.add(bean);
            }
            activity.giftAdapter.setGifts(activity.userGifts);
            // The empty layout is shown only when the list is still empty after appending. A parse
            // failure skips this check and leaves the layout as it was.
            if (activity.userGifts.size() == 0)
            {
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else
            {
                activity.emptyLayout.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String content)
    {
        activity.progressDialog.dismiss();
    }

}
