/*
 * Opens CommodityDetailsActivity for a product tapped in one home-page category grid, passing the
 * product's name and id. The bound bean is that section's category, and position indexes its
 * product list, which must be in the same order the grid adapter shows.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

/**
 * 产品列表项点击事件
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final BuyHomeFragment fragment;
    private final BUY_Type_Bean typeBean;

    ProductItemClickListener(BuyHomeFragment f, BUY_Type_Bean b){
        fragment = f;
        typeBean = b;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("name" , typeBean.getProducts().get(position).getC_NAME());
        intent.putExtra("id" , typeBean.getProducts().get(position).getC_ID());
        intent.setClass(fragment.getActivity(), CommodityDetailsActivity.class);
        fragment.startActivity(intent);
    }
}
