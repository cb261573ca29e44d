/*
 * Turns the nearby-stores response into beans in NearbyShopFragment's nearbyShops, toggles its
 * empty view and refreshes its shop list adapter. Only a Y status with a non-null storesNearby
 * array reaches the empty-view toggle and the adapter refresh. Each store keeps its coordinates,
 * address, hours, transit, phone and bus lines as strings.
 */
package com.net.mokeyandroid.main.buy;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载附近门店地址回调实现
 */
class NearbyShopCallback implements ResponseCallback {

    final NearbyShopFragment nearbyFragment;

    NearbyShopCallback(NearbyShopFragment f){
        nearbyFragment = f;
    }

    @Override
    public void onSuccess(String t) {
        // Cleared before the body is parsed, so a parse failure or non-Y status also leaves the
        // list empty.
        nearbyFragment.nearbyShops.clear();
        try {
            Log.e("tag", "----getshopadd>>>>" + t);
            JSONObject obj = new JSONObject(t);
            if (TextUtils.equals(obj.getString("status"), "Y")){
                // A JSON null value stringifies to the text null, which skips parsing, the
                // empty-view toggle and the refresh.
                if (!TextUtils.equals(String.valueOf(obj.get("storesNearby")), "null")){
                    JSONArray array = (JSONArray) obj.get("storesNearby");
                    for (int i = 0; i < array.length();i++){
                        JSONObject o = (JSONObject) array.opt(i);
                        BUY_Type_Bean type = new BUY_Type_Bean();
                        type.setC_LATITUDE(o.optString("C_LATITUDE"));
                        type.setC_NAME(o.optString("C_NAME"));
                        type.setC_ID(o.optString("C_ID"));
                        type.setC_ADDRESS(o.optString("C_ADDRESS"));
                        // Replaces the three characters backslash, n and space with a real line
                        // break. For example, hours text reading 9-18\n Sat 10-16 (with a literal
                        // backslash) becomes two lines, 9-18 and Sat 10-16.
                        type.setC_STORE_HOURS(o.optString("C_STORE_HOURS").replace("\\n ", "\n"));
                        type.setC_LONGITUDE(o.optString("C_LONGITUDE"));
                        type.setC_RAIL_TRANSIT(o.optString("C_RAIL_TRANSIT"));
                        type.setC_PHONE(o.optString("C_PHONE"));
                        type.setC_BUS_LINES(o.optString("C_BUS_LINES"));
                        nearbyFragment.nearbyShops.add(type);
                    }

                    // An empty array shows the empty view. Otherwise it is hidden, so a later
                    // non-empty reload removes a previously shown empty state.
                    if (nearbyFragment.nearbyShops.size() == 0) {
                        nearbyFragment.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        nearbyFragment.emptyLayout.setVisibility(View.GONE);
                    }
                    // The refresh runs in both branches, so an empty response also clears rows
                    // already on screen.
                    nearbyFragment.shopAdapter.notifyDataSetChanged();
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
        // Only a toast; the list and the empty view keep their previous state.
        Toast.makeText(nearbyFragment.getActivity(), nearbyFragment.getString(R.string.toast_tips), Toast.LENGTH_SHORT).show();
    }
}
