/*
 * One listener, shared by every row's menu buttons and the phone dialog's buttons, acts on the
 * clicked view's id. It reads the contact at GroupsInfoActivity.selectedPosition rather than the
 * clicked row, so that position must index the adapter's links whenever one of these buttons is
 * tapped.
 */
package com.valmetor.freecall.adapter;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.valmetor.freecall.activity.GroupsInfoActivity;
import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.PhoneUtils;
import com.net.mokeyandroid.R;

class LinkMenuClickListener implements View.OnClickListener {
	
	final LinkListAdapter adapter;

	LinkMenuClickListener(LinkListAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View view) {
		LinkModel linkmodel = adapter.links.get(GroupsInfoActivity.selectedPosition);
		switch (view.getId()) {
		case R.id.link_menu_msm:
			Log.e("sms", linkmodel.getPhone().get(0)+"====" + linkmodel.toString());
			PhoneUtils.sendSms(adapter.context, linkmodel.getPhone().get(0));
			break;

		// Deletion waits for confirmation: the positive button passes the contact to
		// DeleteLinkListener, and the negative button only closes the prompt.
		case R.id.link_menu_delete:
			new AlertDialog.Builder(adapter.context)
			.setTitle("提示")
			.setMessage("是否删除联系人")
			.setPositiveButton("是",new DeleteLinkListener(this, linkmodel))
			.setNegativeButton("否",new CancelDialogListener(this))
			.show();
			break;
		case R.id.no_text:
			adapter.phoneDialog.dismiss();
			break;	
		}
	}

}
