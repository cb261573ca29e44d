/*
 * Parses the advert response for BuyHomeFragment into its advertList, hands that list to the
 * banner, and then starts the category request, so the home page loads adverts first and
 * categories second. On a network error a toast is shown and categories are still requested.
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
 * 广告回调实现
 */
class AdvertCallback implements ResponseCallback{

    /**
     * Owning fragment: its advertList is written directly, and its setupBanner and
     * loadRecommendTypes are called back from here.
     */
    final BuyHomeFragment fragment;

    AdvertCallback(BuyHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String t) {
        // Cleared before parsing so a repeated response replaces the list rather than appending to
        // it. A status other than Y leaves the list empty and the banner untouched.
        fragment.advertList.clear();
        try {
            Log.e("tag", "----getREad>>>>" + t);
            JSONObject obj = new JSONObject(t);
            if (TextUtils.equals(obj.getString("status"), "Y")){
                // A JSON null advert value stringifies to the text null. That case skips parsing,
                // the banner setup and the category request.
                if (!TextUtils.equals(String.valueOf(obj.get("advert")), "null")){
                    JSONArray array = (JSONArray) obj.get("advert");
                    for (int i = 0; i < array.length();i++){
                        JSONObject o = (JSONObject) array.opt(i);
                        BUY_Type_Bean type = new BUY_Type_Bean();
                        // optString returns an empty string for a missing field, so a partial
                        // entry still becomes a bean.
                        type.setC_NAME(o.optString("C_NAME"));
                        type.setC_ID(o.optString("C_ID"));
                        type.setC_IMG(o.optString("C_IMG"));
                        type.setC_PID(o.optString("C_PID"));
                        type.setC_ORDER(o.optString("C_ORDER"));
                        type.setC_USER(o.optString("C_USER"));
                        fragment.advertList.add(type);
                    }
                    fragment.setupBanner(fragment.advertList);
                    fragment.loadRecommendTypes();
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed here, and loadRecommendTypes is then not reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String l) {

    }

    @Override
    public void onError(String t) {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.toast_tips), Toast.LENGTH_SHORT).show();
        // The category request does not depend on the adverts, so it is issued on this path as
        // well.
        fragment.loadRecommendTypes();
    }
}
