/*
 * Handles clicks on the details screen. The back view closes the activity, and the shop text opens
 * BuyFragmentActivity with the static BuyFragmentActivity.url and a "from" extra of 1. Other views
 * do nothing.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Intent;
import android.view.View;

import com.net.mokeyandroid.R;

class CommodityDetailsClickListener implements View.OnClickListener {
    final CommodityDetailsActivity activity;

    CommodityDetailsClickListener(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                this.activity.finish();
                return;
            case R.id.shop_text:
                Intent intent = new Intent();
                // The target activity reads "from" and "url"; 1 is the only value sent from here.
                intent.putExtra("from", 1);
                intent.putExtra("url", BuyFragmentActivity.url);
                intent.setClass(this.activity, BuyFragmentActivity.class);
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
