/*
 * Reacts to each edit of the gift search field by hiding the no-result layout. When the field is
 * empty it shows the search history and a plain search icon that has no click handler.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.net.mokeyandroid.R;

class GiftSearchTextWatcher implements TextWatcher {
    final Game_Gift_Search activity;

    GiftSearchTextWatcher(Game_Gift_Search activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        activity.searchEmptyLayout.setVisibility(View.GONE);

        if (s.length() == 0) {
            activity.loadSearchHistory();
            activity.clearButton.setImageResource(R.drawable.game_search);
            activity.clearButton.setOnClickListener(null);
        } else {
            activity.clearButton.setImageResource(R.drawable.game_exit);
            activity.clearButton.setOnClickListener(activity);

            if (activity.searchEnabled) {
                activity.searchApps(s.toString());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
