/*
 * Parses one page of a category's goods for CommodityActivity and appends it to the grid. Each
 * reply fills moreItems with only that page and then adds it to the running items list. It also
 * turns on pull-to-load-more when the page is full, with the activity itself as the footer
 * listener. page, items, moreItems, refreshView and gridAdapter are all activity state changed
 * here.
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

class CommodityDetailCallback implements ResponseCallback {
    final CommodityActivity activity;

    CommodityDetailCallback(CommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String urlal) {
    }

    @Override
    public void onSuccess(String content) {
        // moreItems holds only the current page, while items keeps every page loaded so far.
        this.activity.moreItems.clear();
        try {
            Log.e("tag", "----gettypedetial>>>>" + content);
            JSONObject json = new JSONObject(content);
            String status = json.getString("status");
            if (TextUtils.equals(status, "Y") && !TextUtils.equals(String.valueOf(json.get("categoryDetail")), "null")) {
                JSONArray category = (JSONArray) json.get("categoryDetail");
                for (int i = 0; i < category.length(); i++) {
                    JSONObject objJson = (JSONObject) category.opt(i);
                    BUY_Type_Bean bean = new BUY_Type_Bean();
                    // getString throws if C_IMG1, C_NAME or C_ID is missing. The loop then stops,
                    // and the beans already parsed stay in moreItems without being added to items,
                    // because addAll comes after the loop.
                    bean.setC_IMG(objJson.getString("C_IMG1"));
                    bean.setC_NAME(objJson.getString("C_NAME"));
                    bean.setC_ID(objJson.getString("C_ID"));
                    bean.setC_RANK(objJson.optString("C_RANK"));
                    this.activity.moreItems.add(bean);
                }
                // A full page means more items may follow
                if (this.activity.moreItems.size() == 20) {
                    // For example, 20 entries moves page from 1 to 2 and enables the footer. 19
                    // entries changes neither, so no further page is asked for.
                    this.activity.page++;
                    this.activity.refreshView.setEnablePullLoadMoreDataStatus(true);
                    this.activity.refreshView.setOnFooterRefreshListener(this.activity);
                }
                // Appending rather than replacing keeps earlier pages visible. A refresh that
                // reloads page one needs items cleared elsewhere, or entries repeat.
                this.activity.items.addAll(this.activity.moreItems);
                this.activity.gridAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String content) {
        Toast.makeText(this.activity, this.activity.getString(R.string.toast_tips), 0).show();
    }
}
