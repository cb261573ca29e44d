/*
 * Parses the user's gift list response and appends one GameGiftInfo per entry of the "gift" array
 * to MyGiftFragment.gifts. It then rebinds the adapter and toggles the empty view. The loading
 * dialog is dismissed on both success and error.
 */
package com.valmetor.games.activity.search;

import android.util.Log;
import android.view.View;

import com.example.ichujian.http.ResponseCallback;
import com.valmetor.games.bean.GameGiftInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftListCallback implements ResponseCallback {
    final MyGiftFragment owner;

    GiftListCallback(MyGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String result) {
        Log.e("tag", "----我的礼包>>>>" + result);
        owner.progressDialog.dismiss();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray jsonArray = object.getJSONArray("gift");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject giftObject = jsonArray.getJSONObject(i);
                GameGiftInfo giftItem = new GameGiftInfo();
                giftItem.setLOGOURL(giftObject.getString("C_LOGOURL"));
                giftItem.setNAME(giftObject.getString("C_NAME"));
                giftItem.setID(giftObject.getString("C_ID"));
                giftItem.setDEPICT(giftObject.getString("C_DEPICT"));
                // Entries are appended, not replaced, so a second response adds to the gifts
                // already listed.
                owner.gifts.add(giftItem);
            }
            // The adapter gets the fragment's own gifts list, so both share one list object.
            owner.adapter.setData(owner.gifts);
            if (owner.gifts.size() == 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
            } else {
                owner.emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        owner.progressDialog.dismiss();
    }
}
