/*
 * Switches the search screen back to history whenever the field becomes empty. It hides the empty
 * view, reloads history from the store, shows it through the history adapter with 24 side padding
 * and c3 colors, and installs the history item listener. Non-empty text changes nothing here;
 * results replace the list only when a search response arrives.
 */
package com.valmetor.macroapp.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.net.mokeyandroid.R;

class SearchTextWatcher implements TextWatcher {
    final MacroApp_SearchApp activity;

    SearchTextWatcher(MacroApp_SearchApp activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.historyList = activity.collectionStore.getSearchHistory();
            activity.historyAdapter.setHistory(activity.historyList);
            activity.listView.setPadding(24, 0, 24, 0);
            activity.listView.setAdapter(activity.historyAdapter);
            activity.searchLayout.setBackgroundColor(activity.getResources().getColor(R.color.c3));
            activity.searchContainer.setBackgroundColor(activity.getResources().getColor(R.color.c3));
            activity.listView.setOnItemClickListener(activity.new HistoryItemClickListener());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
