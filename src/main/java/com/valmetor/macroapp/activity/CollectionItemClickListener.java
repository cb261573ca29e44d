/*
 * Handles a tap on a collection tile. The tile at the last position of the adapter's current list
 * is the add tile and opens MacroApp_AddApp. Any other tile is copied into a history record,
 * stored through the fragment's store and passed under the "info" extra to MacroApp_WebDetail.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;
import com.valmetor.macroapp.listener.AppUtils;

class CollectionItemClickListener implements View.OnClickListener {

    final MyCollectionFragment.CollectionAdapter adapter;
    private final int position;
    private final MyCollectionFragment.CollectionAdapter.CollectionViewHolder holder;
    private final Macroapp_CollectionInfo info;

    CollectionItemClickListener(MyCollectionFragment.CollectionAdapter adapter, int position, MyCollectionFragment.CollectionAdapter.CollectionViewHolder holder, Macroapp_CollectionInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The size is read at click time, so this matches the add tile only while
        // refreshCollectionList keeps that tile as the last entry.
        if (position == adapter.items.size() - 1) {
            // last is add button, process here
            Intent intent = new Intent(adapter.fragment.getActivity(), MacroApp_AddApp.class);
            adapter.fragment.startActivity(intent);
        } else {
            // construct history data
            Drawable drawable = holder.iconView.getDrawable();
            Macroapp_CollectionInfo historyInfo = new Macroapp_CollectionInfo(info.getName(),
                    info.getUrl(), AppUtils.drawableToBytes(drawable), info.getC_id());
            adapter.fragment.dao.addHistory(historyInfo); // store this item

            Intent intent = new Intent(adapter.fragment.getActivity(), MacroApp_WebDetail.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", historyInfo);
            intent.putExtras(bundle);

            adapter.fragment.startActivity(intent);
        }
    }

}
