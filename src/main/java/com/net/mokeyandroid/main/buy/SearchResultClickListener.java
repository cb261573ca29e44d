/*
 * Opens CommodityDetailsActivity for the tapped search result, passing its name and id. position
 * indexes the activity's results list, which SearchResultCallback fills in the same order the grid
 * shows.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果点击事件
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final BuyFragmentActivity activity;

    SearchResultClickListener(BuyFragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("name", activity.results.get(position).getC_NAME());
        intent.putExtra("id", activity.results.get(position).getC_ID());
        intent.setClass(activity, CommodityDetailsActivity.class);
        activity.startActivity(intent);
    }
}
