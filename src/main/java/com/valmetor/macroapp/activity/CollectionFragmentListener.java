/*
 * Handles the clear-history dialog: confirming wipes all stored history and redraws the history
 * grid, which also re-evaluates its mask and clear button, while extra and cancel do nothing.
 */
package com.valmetor.macroapp.activity;

import com.valmetor.macroapp.dialog.DialogListener;

class CollectionFragmentListener implements DialogListener {

    final MyCollectionFragment fragment;

    CollectionFragmentListener(MyCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSure() {
        fragment.dao.clearHistory();
        fragment.updateHistory();
    }

    @Override
    public void onExtra() {

    }

    @Override
    public void onCancel() {

    }

}
