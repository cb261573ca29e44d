/*
 * Records the group id of the chosen spinner entry in EditContactActivity.groupId. Positions index
 * groups directly because the adapter was given that same list, and clearing the selection changes
 * nothing.
 */
package com.valmetor.freecall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valmetor.freecall.bean.GroupEntity;

class GroupSelectedListener implements AdapterView.OnItemSelectedListener {

    GroupSelectedListener(EditContactActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.groupId = owner.groups.get(position).getGroupId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // ignore
    }

    private final EditContactActivity owner;
}
