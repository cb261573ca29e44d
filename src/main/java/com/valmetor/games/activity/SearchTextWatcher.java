/*
 * Reacts to each edit of the search box in Game_Event_Search_Activity. Typed text turns the side
 * icon into a clear button and may trigger searchApps, while empty text restores the history and
 * the search icon.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.net.mokeyandroid.R;

class SearchTextWatcher implements TextWatcher {
    final Game_Event_Search_Activity owner;

    SearchTextWatcher(Game_Event_Search_Activity owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The no-results layout is hidden on every edit, before either branch runs.
        this.owner.searchEmptyLayout.setVisibility(8);
        if (s.length() != 0) {
            this.owner.deleteButton.setImageResource(R.drawable.game_exit);
            this.owner.deleteButton.setOnClickListener(this.owner);

            // Live app search runs only after skipSearch has been set by SearchEventCallback.
            if (this.owner.skipSearch) {
                this.owner.searchApps(s.toString());
            }
        } else {
            this.owner.loadHistory();
            this.owner.deleteButton.setImageResource(R.drawable.game_search);
            // Removing the listener makes the search icon inert while the box is empty.
            this.owner.deleteButton.setOnClickListener(null);
        }
    }
}
