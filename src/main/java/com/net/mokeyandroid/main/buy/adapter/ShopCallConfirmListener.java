/*
 * Places a phone call to the shop once the user confirms the call dialog. It starts an ACTION_CALL
 * intent with a tel: URI built from the bean's phone number.
 */
package com.net.mokeyandroid.main.buy.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

class ShopCallConfirmListener implements DialogInterface.OnClickListener {
    final ShopCallClickListener listener;
    private final BUY_Type_Bean bean;

    ShopCallConfirmListener(ShopCallClickListener listener, BUY_Type_Bean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dashes are removed and the ends trimmed, so " 010-1234-5678 " dials "01012345678".
        // ACTION_CALL dials at once and needs the CALL_PHONE permission. A null phone throws
        // NullPointerException here.
        this.listener.adapter.context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.bean.getC_PHONE().replace("-", "").trim())));
    }
}
