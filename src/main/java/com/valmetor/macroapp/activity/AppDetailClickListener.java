/*
 * Handles a tap on a recommend tile's selector. It builds a collection record from the app's name,
 * URL and id, plus the logo the tile is showing. It saves that record to history through the
 * fragment's store, then opens MacroApp_WebDetail with the record as the serializable extra
 * "info".
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.listener.AppUtils;

class AppDetailClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendAdapter adapter;
    private final RecommendFragment.RecommendAdapter.AppViewHolder holder;
    private final MacroApp_AppInfo info;

    AppDetailClickListener(RecommendFragment.RecommendAdapter adapter, RecommendFragment.RecommendAdapter.AppViewHolder holder, MacroApp_AppInfo info1) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info1;
    }

    @Override
    public void onClick(View v) {
        // The logo is read from the view at click time, so the stored bytes are whatever image the
        // tile shows at that moment.
        Drawable logo = holder.logoView.getDrawable();
        Macroapp_CollectionInfo info1 = new Macroapp_CollectionInfo( info.getC_NAME(), info.getC_APPURL()
                , AppUtils.drawableToBytes(logo), info.getC_ID());
        adapter.fragment.collectionDao.addHistory(info1);
        Intent intent = new Intent(adapter.fragment.getActivity(), MacroApp_WebDetail.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info1);
        intent.putExtras(bundle);
        adapter.fragment.startActivity(intent);
    }
}
