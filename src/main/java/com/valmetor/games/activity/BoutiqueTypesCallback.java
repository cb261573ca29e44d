/*
 * Handles the category request for a BoutiqueFragment. On status "Y" it reads the "categories"
 * array nested in the "index" object into the fragment's typeList and asks the fragment to rebuild
 * its category views; on error it shows a load-failure toast.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.Game_Boutique_Types_Bean;
import com.net.mokeyandroid.R;

import org.json.JSONObject;

/**
 * 分类数据返回处理
 * 
 */
class BoutiqueTypesCallback implements com.example.ichujian.http.ResponseCallback {

    final BoutiqueFragment owner;

    BoutiqueTypesCallback(BoutiqueFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onStart(String paramString) {

    }

    @Override
    public void onSuccess(String paramString) {
        Log.e("tag", "---" + "手游精品推荐>>>>>>" + paramString);
        try {
            JSONObject jo = new JSONObject(paramString);
            String status = jo.getString("status");
            if (TextUtils.equals(status, "Y")) {
                // jo is replaced by the nested "index" object, so "categories" is looked up there
                // and not at the top level; a missing key throws into the catch and typeList stays
                // unchanged.
                jo = jo.getJSONObject("index");
                String typestring = jo.getString("categories");
                owner.typeList = JSON.parseArray(typestring,
                        Game_Boutique_Types_Bean.class);
                owner.refreshTypeViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String paramString) {
        // A Fragment that is not attached throws IllegalStateException from getResources, so the
        // toast is shown only while the fragment is added.
        if (owner.isAdded())
            ToastUtil.makeText(owner.getActivity(),
                    this.owner.getResources().getString(R.string.common_content_fail), null, 3000).show();
    }
}
