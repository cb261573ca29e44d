/*
 * Click handler for one row of the owning CommonAppAdapter: it clears the previous selection's
 * check flag, flips the clicked row's flag, records the row as selected, shows the selected
 * drawable, syncs every app's type through markSelected, then redraws.
 */
package com.net.mokeyandroid.control.a;

import android.view.View;

import com.net.mokeyandroid.R;

class AppItemClickListener implements View.OnClickListener {

	private final int position;
	private final CommonAppAdapter.AppItemHolder holder;
	final CommonAppAdapter owner;

	AppItemClickListener(CommonAppAdapter adapter, int position, CommonAppAdapter.AppItemHolder holder) {
		owner = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (owner.selectedPosition != -1) {
			owner.checkStates.setElementAt(false, owner.selectedPosition);
		}
		owner.checkStates.setElementAt(!owner.checkStates.elementAt(position), position);
		owner.selectedPosition = position;
		holder.checkIcon.setBackgroundResource(R.drawable.switch_selected);
		owner.markSelected(position);
		owner.notifyDataSetChanged();
	}
}
