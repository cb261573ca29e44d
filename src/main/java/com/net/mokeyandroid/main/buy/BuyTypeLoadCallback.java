/*
 * Loads the shop's category list into BuyTypeFragment from a server JSON reply. On success it
 * empties the fragment's typeList and, when "status" is "Y", adds one bean per "category" entry
 * with its logo, name and id. It then shows or hides emptyLayout and tells typeAdapter to redraw.
 * The fragment's list, empty layout and adapter are written here directly. On error it only shows
 * a toast, and onStart does nothing.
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

class BuyTypeLoadCallback implements ResponseCallback {
    final BuyTypeFragment fragment;

    BuyTypeLoadCallback(BuyTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String urlal) {
    }

    @Override
    public void onSuccess(String content) {
        // The list is emptied before parsing. If the status is not "Y" or the JSON fails, the list
        // stays empty and the adapter is not notified here.
        this.fragment.typeList.clear();
        try {
            Log.e("tag", "----gettype>>>>" + content);
            JSONObject json = new JSONObject(content);
            String status = json.getString("status");
            // A JSON null in "category" turns into the text "null" and is skipped. A missing
            // "status" or "category" key makes get throw JSONException, which is caught below.
            if (TextUtils.equals(status, "Y") && !TextUtils.equals(String.valueOf(json.get("category")), "null")) {
                JSONArray category = (JSONArray) json.get("category");
                for (int i = 0; i < category.length(); i++) {
                    JSONObject objJson = (JSONObject) category.opt(i);
                    BUY_Type_Bean bean = new BUY_Type_Bean();
                    bean.setC_LOGO(objJson.optString("C_LOGO"));
                    bean.setC_NAME(objJson.optString("C_NAME"));
                    bean.setC_ID(objJson.optString("C_ID"));
                    this.fragment.typeList.add(bean);
                }
                if (this.fragment.typeList.size() == 0) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the empty view appears only when
                    // the array had no entries.
                    this.fragment.emptyLayout.setVisibility(0);
                } else {
                    this.fragment.emptyLayout.setVisibility(8);
                }
                this.fragment.typeAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String content) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.toast_tips), 0).show();
    }
}
