/*
 * Opens MacroApp_TypesMore for one category, passing the category's id as cid and its name as
 * name. It starts the activity from the fragment reached through the TypesAdapter, which creates
 * one listener for each row it binds.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.macroapp.bean.MacroApp_TypesBean;

class TypesMoreClickListener implements View.OnClickListener {
    final AppFragment.TypesAdapter adapter;
    private final MacroApp_TypesBean type;

    TypesMoreClickListener(AppFragment.TypesAdapter adapter, MacroApp_TypesBean type) {
        this.adapter = adapter;
        this.type = type;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), MacroApp_TypesMore.class);
        intent.putExtra("cid", this.type.getC_CID());
        intent.putExtra("name", this.type.getC_NAME());
        this.adapter.fragment.startActivity(intent);
    }
}
