/*
 * Confirm handler for the recommend fragment's network-error dialog. Confirming opens system
 * settings from the fragment's activity; cancel and dismiss do nothing.
 */
package com.valmetor.games.activity;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class LoginPromptCallback implements ConfirmCallback {
    final GameRecommendFragment fragment;

    LoginPromptCallback(GameRecommendFragment gameRecommendFragment) {
        this.fragment = gameRecommendFragment;
    }

    public void onConfirm() {
        SystemUtils.getInstance().openSettings(this.fragment.getActivity());
    }

    public void onCancel() {
    }

    public void onDismiss() {
    }
}
