/*
 * Opens CommodityDetailsActivity for the grid cell tapped in CommodityActivity. It passes that
 * product's name and id taken from the activity's items list.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

class CommodityItemClickListener implements AdapterView.OnItemClickListener {
    final CommodityActivity activity;

    CommodityItemClickListener(CommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes activity.items. This works because the grid adapter is built on the
        // same list, so both share one order.
        intent.putExtra("name", ((BUY_Type_Bean) this.activity.items.get(position)).getC_NAME());
        intent.putExtra("id", ((BUY_Type_Bean) this.activity.items.get(position)).getC_ID());
        intent.setClass(this.activity, CommodityDetailsActivity.class);
        this.activity.startActivity(intent);
    }
}
