/*
 * Opens MacroApp_TypesMore for a tapped category, passing its name as "name" and its id as "cid".
 * The tapped position indexes the adapter's list, so the two must stay in step with what the grid
 * shows.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TypesItemClickListener implements AdapterView.OnItemClickListener {
    final TypesFragment fragment;

    TypesItemClickListener(TypesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), MacroApp_TypesMore.class);
        intent.putExtra("name", fragment.adapter.getTypeAt(position).getC_NAME());
        intent.putExtra("cid", fragment.adapter.getTypeAt(position).getC_ID());
        fragment.startActivity(intent);
    }
}
