/*
 * Returns the tapped courier to the calling screen. The list position indexes
 * activity.expressList, and that entry's name and code go into the result Intent with result code
 * 3 before the activity finishes.
 */
package com.net.mokeyandroid.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.net.mokeyandroid.main.bean.ExchangePhoneInfoBean;

class ExpressItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeExpressActivity activity;
    
    ExpressItemClickListener(final ExchangeExpressActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		// The position must follow expressList's order. This holds because ExpressListCallback
		// builds the adapter from that same list.
		data.putExtra("express_info", ((ExchangePhoneInfoBean) activity.expressList.get(position)).getC_NAME());
		data.putExtra("express_info_code", ((ExchangePhoneInfoBean) activity.expressList.get(position)).getC_CODE());
		activity.setResult(3, data);
		activity.finish();
	}
}
