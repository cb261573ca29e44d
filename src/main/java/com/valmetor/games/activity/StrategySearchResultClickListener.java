/*
 * Handles a tap on one search result: it saves the result to search history, puts its name in the
 * search box and searches strategies by its ID.
 */
package com.valmetor.games.activity;

import android.view.View;

class StrategySearchResultClickListener implements android.view.View.OnClickListener {

    final Game_Strategy_Search.NewGameAdapter adapter;
    /**
     * This index into the adapter's items is fixed when the row is bound, and it must still be
     * valid when the tap arrives.
     */
    private final int position;

    StrategySearchResultClickListener(Game_Strategy_Search.NewGameAdapter newgameadapter, int i) {

        super();
        adapter = newgameadapter;
        position = i;
        
    }

    @Override
    public void onClick(View view) {
        String edittext =  adapter.items.get(position).getC_NAME();
        String search_cid =  adapter.items.get(position).getC_ID();

         adapter.outer.userInfoDao.insertSearch(edittext, "0", search_cid);
         // Keep the text change below from starting another app search
         adapter.outer.suppressSearch = false;
         adapter.outer.searchEditText.setText(edittext);
         // Moves the cursor to the end of the new text.
         adapter.outer.searchEditText
                .setSelection( adapter.outer.searchEditText
                        .getText().toString().length());

         adapter.outer.searchStrategy(search_cid);
    }
}
