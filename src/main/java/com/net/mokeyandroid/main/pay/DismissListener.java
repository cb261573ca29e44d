/*
 * Closes the payment error alert when its button is pressed. The click itself never uses the held
 * PaymentTask.
 */
package com.net.mokeyandroid.main.pay;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final PaymentTask paymentTask;

    DismissListener(PaymentTask paymentTask) {
        this.paymentTask = paymentTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
