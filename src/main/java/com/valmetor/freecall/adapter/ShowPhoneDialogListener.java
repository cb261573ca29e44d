/*
 * Fills the adapter's shared phone dialog with one contact's name and first number, creates the
 * dialog through DialogHelper on first use, and shows it. It needs an adapter built with the
 * three-argument constructor, since only that constructor inflates the dialog views.
 */
package com.valmetor.freecall.adapter;

import android.view.View;

import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.main.dialog.DialogHelper;

class ShowPhoneDialogListener implements View.OnClickListener {

	final LinkListAdapter adapter;

	private final LinkModel link;
	
	ShowPhoneDialogListener(LinkListAdapter adapter, LinkModel link) {
		this.adapter=adapter;
		this.link=link;
	}

	@Override
	public void onClick(View arg0) {
        adapter.dialogName.setText(link.getName());
        adapter.dialogPhone.setText(link.getPhone() == null || link.getPhone().isEmpty() ? "" : link.getPhone().get(0));	

		if (adapter.phoneDialog==null) {
			adapter.phoneDialog = DialogHelper.createBottomDialog(adapter.context, adapter.dialogLayoutId, adapter.dialogView);
		}
		adapter.phoneDialog.show();
	}

}
