/*
 * Restores the activity's default screen once the search field becomes empty: the main layout is
 * shown again, and the result grid and no-result tip are hidden. Only afterTextChanged acts, and
 * non-empty text leaves visibility as it was until a search runs.
 */
package com.net.mokeyandroid.main.buy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入监听
 */
class SearchTextWatcher implements TextWatcher {

    final BuyFragmentActivity activity;

    SearchTextWatcher(BuyFragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.searchEdit.getText().length() > 0) {
            int length = activity.searchEdit.getText().length();
        } else {
            activity.mainLayout.setVisibility(View.VISIBLE);
            activity.searchGrid.setVisibility(View.GONE);
            activity.noSearchTips.setVisibility(View.GONE);
        }
    }
}
