/*
 * Starts a search when Enter is released in the search field. A non-blank trimmed query hides the
 * empty view and the soft keyboard, and is saved to search history. It is then sent through
 * searchApp if the network is available; otherwise the network error is shown. Returning false
 * lets every key, Enter included, continue to the field's default handling.
 */
package com.valmetor.macroapp.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valmetor.macroapp.listener.AppUtils;

class SearchKeyListener implements View.OnKeyListener {
    final MacroApp_SearchApp activity;

    SearchKeyListener(MacroApp_SearchApp activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                switch (event.getAction()) {
                    // Only ACTION_UP triggers the search, so one press of Enter searches once
                    // rather than on both down and up.
                    case KeyEvent.ACTION_UP:
                        String key = activity.searchEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(key)) {
                            activity.emptyLayout.setVisibility(View.GONE);
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            activity.collectionStore.addSearch(key);
                            if (AppUtils.isNetworkAvailable(activity)) {
                                activity.searchApp(key);
                            } else {
                                AppUtils.showNetworkError(activity);
                            }
                        }
                        break;
                }
        }
        return false;
    }
}
