/*
 * Opens a history tile's detail page: the item is stored again through the fragment's history
 * store, and the same object is passed as the Serializable "info" extra to MacroApp_WebDetail.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmetor.macroapp.bean.Macroapp_CollectionInfo;

class HistoryItemClickListener implements View.OnClickListener {

    final MyCollectionFragment.HistoryAdapter historyAdapter;
    private final Macroapp_CollectionInfo info;

    HistoryItemClickListener(MyCollectionFragment.HistoryAdapter historyAdapter, Macroapp_CollectionInfo info) {
        this.historyAdapter = historyAdapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // record this item in history, then open its detail page
        historyAdapter.fragment.dao.addHistory(info);

        Intent intent = new Intent(historyAdapter.fragment.getActivity(), MacroApp_WebDetail.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        intent.putExtras(bundle);
        // Because the entry is stored before the activity starts, onResume's history refresh
        // includes it on return when not in edit mode.
        historyAdapter.fragment.startActivity(intent);
    }

}
