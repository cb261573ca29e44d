/*
 * Click listener that simply finishes ExchangeExpressActivity, without setting a result here.
 */
package com.net.mokeyandroid.main;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ExchangeExpressActivity activity;
    
    FinishClickListener(final ExchangeExpressActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
