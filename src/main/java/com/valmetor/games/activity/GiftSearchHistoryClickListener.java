/*
 * Handles a tap on one row of Game_Gift_Search's result adapter, using the position fixed when the
 * listener was created.
 */
package com.valmetor.games.activity;

import android.view.View;

class GiftSearchHistoryClickListener implements View.OnClickListener {
    final Game_Gift_Search.SearchResultAdapter adapter;
    private final int position;

    GiftSearchHistoryClickListener(Game_Gift_Search.SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Saves the name and ID as a search of type "0". It clears searchEnabled, the flag
        // GiftSearchTextWatcher checks before searching apps, before changing the text. It then
        // puts the cursor at the end and searches gifts for that ID.
        String c_NAME = adapter.items.get(position).getC_NAME();
        String c_ID = adapter.items.get(position).getC_ID();

        adapter.activity.userDao.insertSearch(c_NAME, "0", c_ID);
        adapter.activity.searchEnabled = false;
        adapter.activity.searchInput.setText(c_NAME);
        adapter.activity.searchInput.setSelection(adapter.activity.searchInput.getText().toString().length());
        adapter.activity.searchGiftsByGame(c_ID);
    }
}
