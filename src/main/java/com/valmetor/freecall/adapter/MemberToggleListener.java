/*
 * Toggles one contact in the shared selectedMembers list, removing it if present and adding it
 * otherwise. It then redraws the adapter so the row's check box image changes.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

import com.valmetor.freecall.bean.LinkModel;

class MemberToggleListener implements View.OnClickListener {
	
	final MemberSelectAdapter adapter;
	
	private final LinkModel model;

	MemberToggleListener(MemberSelectAdapter adapter, LinkModel linkModel) {
		this.adapter=adapter;
		this.model=linkModel;
	}

	@Override
	public void onClick(View arg0) {
		if(MemberSelectAdapter.selectedMembers.contains(model)){
			MemberSelectAdapter.selectedMembers.remove(model);
			adapter.notifyDataSetChanged();
		}else{
			MemberSelectAdapter.selectedMembers.add(model);
			adapter.notifyDataSetChanged();
		}
	}

}
