/*
 * Opens the detail screen for a tapped row of the Game_Boutique_Type_More list, passing that app's
 * C_ID as the "gid" extra.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击事件。
 * 
 */
class MoreItemClickListener implements AdapterView.OnItemClickListener {

    final Game_Boutique_Type_More owner;

    MoreItemClickListener(Game_Boutique_Type_More owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent(owner, GamesAppDetail.class);
        // Row positions run one ahead of appInfos, so position 1 maps to index 0; a tap at
        // position 0 would ask for index -1 and throw.
        intent.putExtra("gid", owner.appAdapter.appInfos.get(position - 1).C_ID);
        owner.startActivity(intent);
    }
}
