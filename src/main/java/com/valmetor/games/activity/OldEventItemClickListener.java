/*
 * Opens GameEventDetailActivity for a tapped past event, passing its C_ID as "aid" and "yes" as
 * "isold".
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.bean.GameEventListDetailBean;

class OldEventItemClickListener implements AdapterView.OnItemClickListener {
    final Game_Event_Activity owner;

    OldEventItemClickListener(Game_Event_Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // The tapped position indexes the owner's oldEvents list, so the adapter must list items
        // in that same order; the id is also kept in selectedAid.
        this.owner.selectedAid = ((GameEventListDetailBean) this.owner.oldEvents.get(postion)).C_ID;
        Intent intent = new Intent(this.owner, GameEventDetailActivity.class);
        intent.putExtra("aid", this.owner.selectedAid);
        intent.putExtra("isold", "yes");
        this.owner.startActivity(intent);
    }
}
