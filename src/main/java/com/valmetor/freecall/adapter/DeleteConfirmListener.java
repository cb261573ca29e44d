/*
 * Removes a call-log record once deletion is confirmed: first from storage by its id as a string,
 * then from the adapter's list at the saved position, then it refreshes the list and its empty
 * state.
 */
package com.valmetor.freecall.adapter;

import android.content.DialogInterface;

import com.example.ichujian.db.HisModel;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final CallLogDeleteListener parent;

	private final HisModel record;

	private final int position;

	DeleteConfirmListener(CallLogDeleteListener parent, HisModel record,
			int position) {
		this.parent = parent;
		this.record = record;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.recordsDao.deleteOneRecords(record.getId() + "");
		parent.adapter.records.remove(position);
		parent.adapter.notifyDataSetChanged();
		parent.adapter.callback.refreshEmptyState();
	}

}
