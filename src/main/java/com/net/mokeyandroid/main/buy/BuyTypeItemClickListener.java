/*
 * Opens CommodityActivity for the tapped category, passing its C_ID as id and its C_NAME as name.
 * position indexes typeList directly, so the list must line up with the grid's items.
 */
package com.net.mokeyandroid.main.buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 分类菜单点击事件处理
 */
class BuyTypeItemClickListener implements AdapterView.OnItemClickListener {

    final BuyTypeFragment typeFragment;

    BuyTypeItemClickListener(BuyTypeFragment buyTypeFragment){
        typeFragment = buyTypeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("id" , typeFragment.typeList.get(position).getC_ID());
        intent.putExtra("name" , typeFragment.typeList.get(position).getC_NAME());
        // from is 0 here, while CategoryMoreClickListener sends 1.
        intent.putExtra("from" , "0");
        intent.setClass(typeFragment.getActivity(), CommodityActivity.class);
        typeFragment.startActivity(intent);
    }
}
