/*
 * Handles a tap on a group member row in two modes set by the static
 * GroupsInfoActivity.selectedPosition. At -1 it opens ContactsDetailAty for the tapped entry of
 * displayLinks. Otherwise the tap only leaves selection mode: it clears the position, refreshes
 * the list and shows the side bar again.
 */
package com.valmetor.freecall.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.freecall.bean.LinkModel;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    GroupItemClickListener(GroupsInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (GroupsInfoActivity.selectedPosition == -1) {
            LinkModel model = owner.displayLinks.get(position);
            Intent intent = new Intent(owner, ContactsDetailAty.class);
            LinkModel linkModel = owner.getLinkModel(model.getId());
            Log.e("TAG", "model  id:" + model.getId() + "::" + linkModel.toString());
            intent.putExtra("mflag", false);
            intent.putExtra("id", model.getName());
            // Only the first number is passed, so the entry needs at least one.
            intent.putExtra("phone", model.getPhone().get(0));
            intent.putExtra("groupname", owner.groupName);
            owner.startActivity(intent);
        } else {

            GroupsInfoActivity.selectedPosition = -1;
            owner.groupAdapter.notifyDataSetChanged();
            GroupsInfoActivity.sideBar.setVisibility(View.VISIBLE);
        }

    }

    private final GroupsInfoActivity owner;
}
