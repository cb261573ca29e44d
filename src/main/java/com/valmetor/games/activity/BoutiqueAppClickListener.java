/*
 * Opens the detail screen for a tapped row of a BoutiqueFragment app list, passing that app's C_ID
 * as the "gid" extra.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 分类列表点击。
 * 
 */
class BoutiqueAppClickListener implements AdapterView.OnItemClickListener {

    final BoutiqueFragment owner;

    private final BoutiqueFragment.AppListAdapter adapter;

    BoutiqueAppClickListener(BoutiqueFragment owner, BoutiqueFragment.AppListAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent(owner.getActivity(), GamesAppDetail.class);
        // position indexes adapter.apps directly, so row 0 must be apps element 0 and the list
        // must show no extra rows before the apps.
        intent.putExtra("gid", adapter.apps.get(position).C_ID);
        owner.startActivity(intent);
    }
}
