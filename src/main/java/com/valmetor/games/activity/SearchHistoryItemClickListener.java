/*
 * Handles a tap on one row of Game_Event_Search_Activity's result adapter, at the position given
 * when the listener was constructed. It saves the row's name and ID as a search of type "0" and
 * clears skipSearch. It then writes the name into searchEdit with the cursor at the end and loads
 * results for the ID.
 */
package com.valmetor.games.activity;

import android.view.View;

class SearchHistoryItemClickListener implements View.OnClickListener {
    final Game_Event_Search_Activity.ResultAdapter adapter;
    private final int position;

    SearchHistoryItemClickListener(Game_Event_Search_Activity.ResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        String c_NAME = adapter.items.get(position).getC_NAME();
        String c_ID = adapter.items.get(position).getC_ID();


        adapter.activity.userInfoDao.insertSearch(c_NAME, "0", c_ID);

        adapter.activity.skipSearch = false;

        adapter.activity.searchEdit.setText(c_NAME);
        adapter.activity.searchEdit.setSelection(adapter.activity.searchEdit.getText().toString().length());
        adapter.activity.loadSearchResults(c_ID);
    }
}
