/*
 * Opens GameEventDetailActivity for a tapped current event, passing its C_ID as "aid" and "no" as
 * "isold".
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.bean.GameEventListDetailBean;

class NewEventItemClickListener implements AdapterView.OnItemClickListener {
    final Game_Event_Activity owner;

    NewEventItemClickListener(Game_Event_Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // The tapped position indexes the owner's events list, so the adapter must list items in
        // that same order; the id is also kept in selectedAid.
        this.owner.selectedAid = ((GameEventListDetailBean) this.owner.events.get(postion)).C_ID;
        Intent intent = new Intent(this.owner, GameEventDetailActivity.class);
        intent.putExtra("aid", this.owner.selectedAid);
        intent.putExtra("isold", "no");
        this.owner.startActivity(intent);
    }
}
