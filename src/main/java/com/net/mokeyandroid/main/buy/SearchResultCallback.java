/*
 * Shows search results in BuyFragmentActivity. It removes focus and the keyboard from the search
 * field, empties results, then parses the categoryDetail array into beans with an image from
 * C_IMG1, a name, an id and a rank. With a Y status and a non-null array, the result grid is
 * shown, followed by either the no-result tip (hiding the main layout) or the filled grid. Other
 * outcomes leave results empty.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.ichujian.http.ResponseCallback;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果回调实现
 */
class SearchResultCallback implements ResponseCallback {

    final BuyFragmentActivity activity;

    SearchResultCallback(BuyFragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        //清除输入框焦点
        activity.searchEdit.clearFocus();
        //隐藏系统软键盘
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard only if it was not forced open by the user.
        manager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Clearing and notifying before parsing means old results disappear from the grid even if
        // parsing then fails.
        activity.results.clear();
        activity.gridAdapter.notifyDataSetChanged();
        try {
            Log.e("tag", "----getsearchdetial>>>>" + t);
            JSONObject obj = new JSONObject(t);
            if (TextUtils.equals(obj.getString("status"), "Y")){
                if (!TextUtils.equals(String.valueOf(obj.get("categoryDetail")), "null")){
                    JSONArray array = (JSONArray) obj.get("categoryDetail");
                    for (int i = 0; i < array.length();i++){
                        JSONObject o = (JSONObject) array.opt(i);
                        BUY_Type_Bean type = new BUY_Type_Bean();
                        // getString throws for a missing C_IMG1, C_NAME or C_ID, which jumps to
                        // the catch and leaves results with only the entries parsed before it.
                        // C_RANK uses optString and may be absent.
                        type.setC_IMG(o.getString("C_IMG1"));
                        type.setC_NAME(o.getString("C_NAME"));
                        type.setC_ID(o.getString("C_ID"));
                        type.setC_RANK(o.optString("C_RANK"));
                        activity.results.add(type);
                    }
                    activity.searchGrid.setVisibility(View.VISIBLE);
                    // With no hits, the main layout is hidden and the tip shown. With hits, only
                    // the tip is hidden and the main layout is left as it is.
                    if (activity.results.size() == 0){
                        activity.noSearchTips.setVisibility(View.VISIBLE);
                        activity.mainLayout.setVisibility(View.GONE);
                    }else{
                        activity.noSearchTips.setVisibility(View.GONE);
                    }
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
        // Only a toast; results are left untouched, because clearing happens only in onSuccess.
        Toast.makeText(activity, activity.getString(R.string.toast_tips), Toast.LENGTH_SHORT).show();
    }
}
