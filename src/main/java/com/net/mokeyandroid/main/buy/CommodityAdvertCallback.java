/*
 * Fills CommodityDetailsActivity's banner from an advert JSON reply and then starts loading the
 * details. On success it empties the activity's details list and, when "status" is "Y", adds one
 * bean per "advert" entry. It passes the list to setBannerItems and then calls loadDetail. On
 * error it calls loadDetail as well, so the details load whether or not adverts arrive.
 */
package com.net.mokeyandroid.main.buy;

import android.text.TextUtils;
import android.util.Log;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommodityAdvertCallback implements ResponseCallback {
    final CommodityDetailsActivity activity;

    CommodityAdvertCallback(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String urlal) {
    }

    @Override
    public void onSuccess(String content) {
        // details is shared with CommodityDetailsInfoCallback, which clears and refills it later
        // for the image banner.
        this.activity.details.clear();
        try {
            Log.e("tag", "----getREad>>>>" + content);
            JSONObject json = new JSONObject(content);
            if (TextUtils.equals(json.getString("status"), "Y")) {
                // Unlike the category replies, a null "advert" is not checked for. A non-array
                // value throws ClassCastException, which the JSONException catch does not handle.
                JSONArray advert = (JSONArray) json.get("advert");
                for (int i = 0; i < advert.length(); i++) {
                    JSONObject objJson = (JSONObject) advert.opt(i);
                    BUY_Type_Bean bean = new BUY_Type_Bean();
                    bean.setC_NAME(objJson.optString("C_NAME"));
                    bean.setC_ID(objJson.optString("C_ID"));
                    bean.setC_IMG(objJson.optString("C_IMG"));
                    bean.setC_PID(objJson.optString("C_PID"));
                    bean.setC_ORDER(objJson.optString("C_ORDER"));
                    bean.setC_USER(objJson.optString("C_USER"));
                    this.activity.details.add(bean);
                }
                // The banner is set before loadDetail runs. loadDetail is reached only when the
                // status is "Y" and every entry parsed.
                this.activity.setBannerItems(this.activity.details);
                this.activity.loadDetail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String content) {
        // Logs, then still loads the detail without the banner.
        Log.e("tag", "--fail--content??????>>>>" + content);
        this.activity.loadDetail();
    }
}
