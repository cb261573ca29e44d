/*
 * Handles a tap on an uncollected tile's collect area. It saves a collection record built from the
 * app data and the shown logo. It then switches the tile to the collected icon and makes the area
 * unclickable, so later taps on it are ignored. Finally it reports the event and calls onResume
 * directly on the host activity's ranking fragment.
 */
package com.valmetor.macroapp.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;

class CollectClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendAdapter adapter;
    private final RecommendFragment.RecommendAdapter.AppViewHolder holder;
    private final MacroApp_AppInfo info;

    CollectClickListener(RecommendFragment.RecommendAdapter adapter, RecommendFragment.RecommendAdapter.AppViewHolder holder, MacroApp_AppInfo info1) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info1;
    }

    @Override
    public void onClick(View v) {
        Drawable logo = holder.logoView.getDrawable();
        Macroapp_CollectionInfo info1 = new Macroapp_CollectionInfo(info.getC_NAME(), info.getC_APPURL()
                , AppUtils.drawableToBytes(logo), info.getC_ID());
        adapter.fragment.collectionDao.addCollection(adapter.fragment.getActivity(), info1);
        // The icon is updated here, right away. The adapter's checkedStates map still holds the
        // old flag for this position until setData runs again.
        holder.collectionIcon.setImageResource(R.drawable.macroapp_collect);
        holder.collectLayout.setClickable(false);
        AppUtils.reportAppEvent(adapter.fragment.getActivity(), info.getC_ID(), "");
        ((MacroApp_AddApp)adapter.fragment.getActivity()).rankingFragment.onResume();
    }
}
