/*
 * Closes the dialog when the call prompt's negative button is pressed, without any other action.
 */
package com.net.mokeyandroid.main.buy.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ShopCallClickListener listener;

    DialogDismissListener(ShopCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
