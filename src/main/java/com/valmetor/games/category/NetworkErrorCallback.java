/*
 * Confirm handler for the fragment's network error dialog: confirming opens device settings, while
 * dismiss and cancel do nothing.
 */
package com.valmetor.games.category;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class NetworkErrorCallback implements ConfirmCallback {
    final CategoryFragment fragment;

    NetworkErrorCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        SystemUtils.getInstance().openSettings(fragment.getActivity());
    }

    @Override
    public void onCancel() {
    }
}
