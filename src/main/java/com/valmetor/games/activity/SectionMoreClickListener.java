/*
 * Opens Game_Gift_Activity for one gift category when its "more" view is tapped. It passes the
 * category's name as "title" and its C_CID value as "cid". The category is fixed when the section
 * view is built.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.bean.Game_Gift_Type_Bean;

class SectionMoreClickListener implements View.OnClickListener {
    final GiftListFragment fragment;
    private final Game_Gift_Type_Bean section;

    SectionMoreClickListener(GiftListFragment fragment, Game_Gift_Type_Bean section) {
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(fragment.getActivity(), Game_Gift_Activity.class);
        intent.putExtra("title", section.getC_NAME());
        intent.putExtra("cid", section.getC_CID());
        fragment.startActivity(intent);
    }
}
