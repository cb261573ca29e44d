/*
 * Drives a Game_Search screen from its search box: typed text turns the side button into a clear
 * button and may run an app or H5 search, while empty text reloads history.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.net.mokeyandroid.R;

class GameSearchTextWatcher implements TextWatcher {
    final Game_Search search;

    GameSearchTextWatcher(Game_Search game_Search) {
        this.search = game_Search;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // 8 is View.GONE, so the empty-result view is hidden on every edit, including when the
        // text is cleared.
        this.search.emptyView.setVisibility(8);
        if (charSequence.length() != 0) {
            this.search.clearButton.setImageResource(R.drawable.game_exit);
            this.search.clearButton.setOnClickListener(this.search);
            // Only the search waits on this shared flag; the button swap above happens either way.
            if (this.search.textWatchEnabled) {
                // A searchType of "0" runs searchApp; any other value, null included, runs
                // searchH5.
                if (TextUtils.equals(this.search.searchType, "0")) {
                    this.search.searchApp(charSequence.toString());
                } else {
                    this.search.searchH5(charSequence.toString());
                }
            }
        } else {
            this.search.loadHistory();
            this.search.clearButton.setImageResource(R.drawable.game_search);
            // With no listener, the search icon shown for empty text does nothing when tapped.
            this.search.clearButton.setOnClickListener(null);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
