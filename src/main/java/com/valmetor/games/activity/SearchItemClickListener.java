/*
 * Handles a tap on a search result. The chosen game's name, type and id are saved through
 * insertSearch, the name is put into the search box and the search dialog closes.
 * Game_All_Search_FragementActivity then opens with those values and from set to 0.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

class SearchItemClickListener implements View.OnClickListener {
    final GamesListActivity.NewGameAdapter searchAdapter;
    private final int position;

    SearchItemClickListener(final GamesListActivity.NewGameAdapter searchAdapter, final int position) {
        this.searchAdapter = searchAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the listener was built, so it must still index the adapter's
        // games list when the tap arrives.
        String c_NAME = searchAdapter.games.get(position).getC_NAME();
        String c_ID = searchAdapter.games.get(position).getC_ID();
        String c_TYPE = searchAdapter. games.get(position).getC_TYPE();
        searchAdapter.activity.userInfoDao.insertSearch(c_NAME,c_TYPE,c_ID);
        // historyPicked is cleared only while the text is set, so the text watcher skips that one search.
        searchAdapter.activity.historyPicked = false;
        searchAdapter.activity.searchEdit.setText(c_NAME);
        searchAdapter.activity.historyPicked = true;
        searchAdapter.activity.searchDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("search_name", c_NAME);
        intent.putExtra("search_id", c_ID);
        intent.putExtra("search_type", c_TYPE);
        intent.putExtra("from", "0");
        intent.setClass(searchAdapter.activity, Game_All_Search_FragementActivity.class);
        searchAdapter.activity.startActivity(intent);
    }
}
