/*
 * Answers the brand list's network error dialog. Confirming opens the device settings through
 * SystemUtils, while cancel and dismiss do nothing. Either way the fragment keeps its empty list
 * and does not retry.
 */
package com.net.mokeyandroid.main.exchange;

import com.example.ichujian.callback.ConfirmCallback;

import pelrerex.common.SystemUtils;

class NetworkErrorListener implements ConfirmCallback{
    final ExchangePhoneBrandsFragment fragment;

    NetworkErrorListener(ExchangePhoneBrandsFragment paramExchangePhoneBrandsFragment)
    {
        this.fragment = paramExchangePhoneBrandsFragment;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        SystemUtils.getInstance().openSettings(this.fragment.getActivity());
    }

    @Override
    public void onDismiss()
    {
    }

}
