/*
 * Fills CommodityDetailsActivity's recommends list from the guess-you-like response and refreshes
 * its grid adapter. Each array entry becomes a bean with a name, id and rank, plus an image read
 * from C_IMG1. A non-Y status or a null array leaves the list empty without notifying the adapter;
 * network errors only show a toast.
 */
package com.net.mokeyandroid.main.buy;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢回调实现
 */
class CommodityLikeCallback implements ResponseCallback {

    final CommodityDetailsActivity activity;

    CommodityLikeCallback (CommodityDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        try {
            // Cleared before parsing, so a failed or non-Y response still leaves the list empty.
            activity.recommends.clear();
            Log.e("tag", "----getmylike>>>>" + t);
            JSONObject obj = new JSONObject(t);
            if (TextUtils.equals(obj.getString("status"), "Y")){
                // A JSON null value stringifies to the text null, which skips both the loop and
                // the adapter refresh.
                if (!TextUtils.equals(String.valueOf(obj.get("guessULike")), "null")) {
                    JSONArray array = (JSONArray) obj.get("guessULike");
                    for (int i = 0;i < array.length();i++){
                        JSONObject o = (JSONObject) array.opt(i);
                        BUY_Type_Bean type = new BUY_Type_Bean();
                        type.setC_NAME(o.optString("C_NAME"));
                        type.setC_ID(o.optString("C_ID"));
                        // This response supplies the image under C_IMG1, unlike the advert
                        // response, which uses C_IMG.
                        type.setC_IMG(o.optString("C_IMG1"));
                        type.setC_RANK(o.optString("C_RANK"));
                        activity.recommends.add(type);
                    }
                    // Notified once after all entries are added, not once per item.
                    activity.gridAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String l) {

    }

    @Override
    public void onError(String t) {
        Toast.makeText(activity, activity.getString(R.string.toast_tips), Toast.LENGTH_SHORT).show();
    }
}
