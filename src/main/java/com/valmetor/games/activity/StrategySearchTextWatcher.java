/*
 * Reacts to edits in the strategy search box: non-empty text makes the side button a clear button
 * and may search apps, while empty text restores the history and the search icon.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.net.mokeyandroid.R;

class StrategySearchTextWatcher implements TextWatcher {

    final Game_Strategy_Search activity;

    StrategySearchTextWatcher(Game_Strategy_Search game_strategy_search) {

        super();
        activity = game_strategy_search;
        
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
         // 8 is View.GONE, so any earlier empty-result layout is hidden on every change.
         activity.emptySearchLayout.setVisibility(8);
        if (charsequence.length() != 0) {
             activity.clearButton
                    .setImageResource(R.drawable.game_exit);
             activity.clearButton
                    .setOnClickListener( activity);
            // searchApps runs only while suppressSearch is true, so a result tap that sets it
            // false fills the box without starting a new search.
            if ( activity.suppressSearch)
                 activity.searchApps(charsequence.toString());
        } else {
             activity.loadSearchHistory();
             activity.clearButton
                    .setImageResource(R.drawable.game_search);
             activity.clearButton.setOnClickListener(null);
        }
    }
}
