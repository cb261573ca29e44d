/*
 * Opens CommodityActivity for one home-page category section's more link, passing that category's
 * id and name. from is set to 1, which sets it apart from the category grid's 0.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Intent;
import android.view.View;

import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

/**
 * 分类更多点击事件
 */
class CategoryMoreClickListener implements View.OnClickListener {

    final BuyHomeFragment fragment;
    /**
     * Bound once per section, so each more link opens its own category.
     */
    private final BUY_Type_Bean typeBean;

    CategoryMoreClickListener(BuyHomeFragment f, BUY_Type_Bean bean){
        fragment = f;
        typeBean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CommodityActivity.class);
        intent.putExtra("id" , typeBean.getCid());
        intent.putExtra("name" , typeBean.getCname());
        intent.putExtra("from" , "1");
        fragment.getActivity().startActivity(intent);
    }
}
