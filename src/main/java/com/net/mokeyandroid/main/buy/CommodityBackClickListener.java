/*
 * Closes CommodityActivity when its back button is tapped; clicks on any other view are ignored.
 */
package com.net.mokeyandroid.main.buy;

import android.view.View;

import com.net.mokeyandroid.R;

class CommodityBackClickListener implements View.OnClickListener {
    final CommodityActivity activity;

    CommodityBackClickListener(CommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
