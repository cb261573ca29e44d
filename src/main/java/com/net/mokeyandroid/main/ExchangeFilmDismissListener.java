/*
 * Dialog button listener for the film exchange screen; any button click closes its dialog, and no
 * choice is acted on beyond dismissal.
 */
package com.net.mokeyandroid.main;

import android.content.DialogInterface;

class ExchangeFilmDismissListener implements DialogInterface.OnClickListener {

    final ExchangeFilmActivity activity;

    ExchangeFilmDismissListener(ExchangeFilmActivity exchangefilmactivity) {
        activity = exchangefilmactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
