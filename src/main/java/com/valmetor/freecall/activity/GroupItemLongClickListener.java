/*
 * A long press puts the group list into selection mode: it records the pressed position in the
 * static selectedPosition, hides the side bar and refreshes the adapter.
 */
package com.valmetor.freecall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.freecall.bean.LinkModel;

class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {

    GroupItemLongClickListener(GroupsInfoActivity activity) {
        owner = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("TAGID", position + "");
        LinkModel linkModel = (LinkModel) owner.displayLinks.get(position);
        Log.e("TAG", "position:"
                + position);
        GroupsInfoActivity.sideBar.setVisibility(View.GONE);
        GroupsInfoActivity.selectedPosition = position;
        owner.groupAdapter.notifyDataSetChanged();

        // Returning true consumes the press, so the click listener does not also fire for it.
        return true;
    }

    private final GroupsInfoActivity owner;
}
