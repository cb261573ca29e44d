/*
 * Opens the Game_Boutique_Type_More screen for the category captured at construction, passing its
 * name as "title" and its C_CID as "cid".
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.bean.Game_Boutique_Types_Bean;

class TypeClickListener implements View.OnClickListener {

    final BoutiqueFragment owner;

    /**
     * The category bean whose name and C_CID are sent on every click.
     */
    private final Game_Boutique_Types_Bean type;

    TypeClickListener(BoutiqueFragment owner, Game_Boutique_Types_Bean type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), Game_Boutique_Type_More.class);
        intent.putExtra("title", type.getC_NAME());
        intent.putExtra("cid", type.getC_CID());
        owner.startActivity(intent);
    }
}
