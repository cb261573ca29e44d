/*
 * Opens Game_Type_More for the tapped category. It passes the category's name as "title" and its
 * id as "cid", both read from the fragment adapter's bean at the tapped position.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final GameTypesFragment fragment;

    TypeItemClickListener(GameTypesFragment gametypesfragment) {

        super();
        fragment = gametypesfragment;
        
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), Game_Type_More.class);
        intent.putExtra("title", fragment.adapter.getBean(i).getC_NAME());
        intent.putExtra("cid", fragment.adapter.getBean(i).getC_ID());
        fragment.startActivity(intent);
    }
}
