/*
 * After GroupsLoadThread posts, builds a LinkListAdapter over displayLinks with the screen width
 * and group id, then hides the loading view; the message's contents are ignored.
 */
package com.valmetor.freecall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valmetor.freecall.adapter.LinkListAdapter;

class GroupsInfoHandler extends Handler {
	GroupsInfoHandler(GroupsInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.groupAdapter = new LinkListAdapter(owner, owner.screenWidth,
				owner.groupId);
		owner.groupAdapter.setLinks(owner.displayLinks);
		owner.listView.setAdapter(owner.groupAdapter);
		owner.loadingLayout.setVisibility(View.GONE);
		// An empty member list shows the no-data view and hides both the list container and the
		// side bar; otherwise the reverse.
		if (owner.displayLinks.size() < 1) {
			owner.containerLayout.setVisibility(View.GONE);
			owner.noDataLayout.setVisibility(View.VISIBLE);
			GroupsInfoActivity.sideBar.setVisibility(View.GONE);
		} else {
			owner.containerLayout.setVisibility(View.VISIBLE);
			owner.noDataLayout.setVisibility(View.GONE);
			GroupsInfoActivity.sideBar.setVisibility(View.VISIBLE);
		}
	}

	private final GroupsInfoActivity owner;

}
