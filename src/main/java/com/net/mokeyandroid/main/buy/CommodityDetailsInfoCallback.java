/*
 * Fills CommodityDetailsActivity with one product's details from a JSON reply. For each
 * "categoryDetail" entry it sets the description text, loads the web view, sets the rating and
 * records the bean in related. It turns the four images into banner entries and then calls
 * loadRecommend. details and related are both emptied first, so they hold only this reply's data.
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

class CommodityDetailsInfoCallback implements ResponseCallback {
    final CommodityDetailsActivity activity;

    CommodityDetailsInfoCallback(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String urlal) {
    }

    @Override
    public void onSuccess(String content) {
        try {
            // Clearing details here drops any advert banners that CommodityAdvertCallback put into
            // the same list.
            this.activity.details.clear();
            this.activity.related.clear();
            Log.e("tag", "----gettype2>>>>" + content);
            JSONObject json = new JSONObject(content);
            String status = json.getString("status");
            if (TextUtils.equals(status, "Y") && !TextUtils.equals(String.valueOf(json.get("categoryDetail")), "null")) {
                JSONArray category = (JSONArray) json.get("categoryDetail");
                for (int i = 0; i < category.length(); i++) {
                    JSONObject objJson = (JSONObject) category.opt(i);
                    BUY_Type_Bean bean = new BUY_Type_Bean();
                    bean.setC_NAME(objJson.optString("C_NAME"));
                    bean.setC_ID(objJson.optString("C_ID"));
                    bean.setC_IMG1(objJson.optString("C_IMG1"));
                    bean.setC_DESCRIPTION(objJson.optString("C_DESCRIPTION"));
                    bean.setC_RANK(objJson.optString("C_RANK"));
                    bean.setC_IMG2(objJson.optString("C_IMG2"));
                    bean.setC_IMG3(objJson.optString("C_IMG3"));
                    bean.setC_IMG4(objJson.optString("C_IMG4"));
                    bean.setC_CID(objJson.optString("C_CID"));
                    bean.setC_SID(objJson.optString("C_SID"));
                    this.activity.introText.setText(bean.getC_DESCRIPTION());
                    // The same C_DESCRIPTION string serves as both visible text and the URL the
                    // web view loads.
                    this.activity.webView.loadUrl(bean.getC_DESCRIPTION());
                    // C_RANK must be a number, whole or decimal; "" or other text throws
                    // NumberFormatException, which ends the parse like a JSONException.
                    this.activity.ratingBar.setRating(Float.valueOf(bean.getC_RANK()).floatValue());
                    // related gets one bean per entry. The fields C_CID and C_SID are kept on it
                    // for later use by the activity.
                    this.activity.related.add(bean);
                    // Each of the four images becomes one banner entry
                    BUY_Type_Bean bean1 = new BUY_Type_Bean();
                    // An image that is empty stays an empty string, and the banner still shows
                    // that slot.
                    bean1.setC_IMG(bean.getC_IMG1());
                    BUY_Type_Bean bean2 = new BUY_Type_Bean();
                    bean2.setC_IMG(bean.getC_IMG2());
                    BUY_Type_Bean bean3 = new BUY_Type_Bean();
                    bean3.setC_IMG(bean.getC_IMG3());
                    BUY_Type_Bean bean4 = new BUY_Type_Bean();
                    bean4.setC_IMG(bean.getC_IMG4());
                    this.activity.details.add(bean1);
                    this.activity.details.add(bean2);
                    this.activity.details.add(bean3);
                    this.activity.details.add(bean4);
                    // These steps run inside the loop. With two entries, the banner is set twice,
                    // the second time with 8 images, and loadRecommend is called twice.
                    this.activity.setBannerItems(this.activity.details);
                    this.activity.loadRecommend();
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // A parse failure partway through leaves whatever UI updates the earlier entries
            // already made.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String content) {
        Toast.makeText(this.activity, this.activity.getString(R.string.toast_tips), 0).show();
    }
}
