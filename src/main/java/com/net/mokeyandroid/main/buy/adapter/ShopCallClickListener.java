/*
 * Asks the user to confirm before calling a shop. On a click it builds an AlertDialog in the
 * adapter's activity that shows the bean's phone number. The positive button goes to
 * ShopCallConfirmListener, which places the call, and the negative button goes to
 * DialogDismissListener.
 */
package com.net.mokeyandroid.main.buy.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

class ShopCallClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    /**
     * This is the shop bound to the row when this listener was made. ShopListAdapter makes a new
     * listener on each bind, so it matches the current row.
     */
    private final BUY_Type_Bean bean;

    ShopCallClickListener(ShopListAdapter adapter, BUY_Type_Bean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The message is the prompt text, then the raw phone number, then "?". The number is shown
        // as stored, dashes included.
        new AlertDialog.Builder(this.adapter.context).setTitle(this.adapter.context.getString(R.string.tips_text)).setMessage(String.valueOf(this.adapter.context.getString(R.string.call_text_yes_no)) + this.bean.getC_PHONE() + "?").setPositiveButton(this.adapter.context.getString(R.string.call_text_yes), new ShopCallConfirmListener(this, this.bean)).setNegativeButton(this.adapter.context.getString(R.string.call_text_no), new DialogDismissListener(this)).show();
    }
}
