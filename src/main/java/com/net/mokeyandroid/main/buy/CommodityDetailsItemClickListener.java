/*
 * Opens another details page for the recommended product that was tapped. It passes that product's
 * name and id from the activity's recommends list to a new CommodityDetailsActivity.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

class CommodityDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final CommodityDetailsActivity activity;

    CommodityDetailsItemClickListener(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // A new details screen starts on top of the current one, so each recommendation tap adds
        // one more screen to the back stack.
        intent.putExtra("name", ((BUY_Type_Bean) this.activity.recommends.get(position)).getC_NAME());
        intent.putExtra("id", ((BUY_Type_Bean) this.activity.recommends.get(position)).getC_ID());
        intent.setClass(this.activity, CommodityDetailsActivity.class);
        this.activity.startActivity(intent);
    }
}
