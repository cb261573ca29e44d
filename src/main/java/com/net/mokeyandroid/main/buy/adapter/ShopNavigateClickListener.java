/*
 * Opens web map navigation from the location stored in NearbyShopFragment to the tapped shop,
 * using the map SDK's openWebBaiduMapNavi with the adapter's activity as context.
 */
package com.net.mokeyandroid.main.buy.adapter;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.net.mokeyandroid.main.buy.NearbyShopFragment;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

class ShopNavigateClickListener implements View.OnClickListener {
    final ShopListAdapter adapter;
    private final BUY_Type_Bean bean;

    ShopNavigateClickListener(ShopListAdapter adapter, BUY_Type_Bean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The start point is the static latitude and longitude, and the end point is the shop's
        // parsed coordinates. Text that is not a number throws NumberFormatException before
        // navigation starts.
        BaiduMapNavigation.openWebBaiduMapNavi(new NaviParaOption().startPoint(new LatLng(NearbyShopFragment.latitude, NearbyShopFragment.longitude)).endPoint(new LatLng(Double.parseDouble(this.bean.getC_LATITUDE()), Double.parseDouble(this.bean.getC_LONGITUDE()))), this.adapter.context);
    }
}
