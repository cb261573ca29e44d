/*
 * Positive-button handler for the delete-contact prompt: it removes the contact from the adapter's
 * group through PhoneUtils, clears the shared selection and asks the list to redraw.
 */
package com.valmetor.freecall.adapter;

import android.content.DialogInterface;

import com.valmetor.freecall.activity.GroupsInfoActivity;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.PhoneUtils;

class DeleteLinkListener implements android.content.DialogInterface.OnClickListener {

	final LinkMenuClickListener parent;
	
	private final LinkModel model;

	DeleteLinkListener(LinkMenuClickListener parent, LinkModel linkmodel) {
		this.parent=parent;
		this.model=linkmodel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhoneUtils.removeContactFromGroup(parent.adapter.groupId, model.getId(), parent.adapter.context);
		GroupsInfoActivity.selectedPosition=-1;
		// The redraw uses the adapter's current links list, which this handler does not change.
		parent.adapter.notifyDataSetChanged();
	}

}
