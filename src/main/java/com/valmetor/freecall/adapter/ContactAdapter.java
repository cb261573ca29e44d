package com.valmetor.freecall.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.valmetor.freecall.activity.CallInActivity;
import com.valmetor.freecall.activity.CallMainActivity;
import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.dialog.QrDialog;
import com.net.mokeyandroid.control.util.DeviceToggles;
import com.net.mokeyandroid.main.util.DialogUtil;

import java.util.List;

/**
 * Adapter for contact rows that share one call dialog. It also receives the confirm callbacks from
 * the Wi-Fi prompt.
 */
public class ContactAdapter extends BaseAdapter implements ConfirmCallback {

	private List<LinkModel> links = null;

	Context context;

	Dialog dialog;

	View dialogView;

	View spareView;

	int screenWidth;

	/**
	 * callName and callNumber hold the contact last tapped. The dialog listeners and startCall
	 * read these instead of their own copies.
	 */
	String callName;

	String callNumber;

	private QrDialog callDialog;

	private final int defaultLimit;

	TextView dialogNameText;

	private TextView freePhoneText;

	private TextView sysPhoneText;

	TextView dialogPhoneText;

	private TextView noText;

	Valmetor_UserInfoDao userInfoDao;

	public ContactAdapter(Context context, List<LinkModel> links) {
		super();
		defaultLimit = 100;
		this.context = context;
		this.links = links;
		userInfoDao = new Valmetor_UserInfoDao(context);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param links
	 */
	public void setLinks(List<LinkModel> links) {
		this.links = links;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.links.size();
	}

	@Override
	public Object getItem(int position) {
		return links.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final LinkModel currentLink = links.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contactphone_list_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.phone_name_text);
			holder.numText = (TextView) convertView
					.findViewById(R.id.phone_num_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The left and right listeners are rebuilt on every bind, so a recycled row acts on the
		// contact it now shows.
		holder.rightLayout = (LinearLayout) convertView
				.findViewById(R.id.right_layout);
		holder.rightLayout.setOnClickListener(new NumberCopyListener(this,
				currentLink));
		holder.leftLayout = (RelativeLayout) convertView
				.findViewById(R.id.left_layout);
		holder.leftLayout.setOnClickListener(new ContactDetailListener(this,
				currentLink));
		holder.nameText.setText(currentLink.getName());
		// The remark is shown as the number, and it is also what gets messaged and dialled.
		holder.numText.setText(currentLink.getRemark());
		return convertView;
	}

	static final class ViewHolder {

		TextView nameText;
		TextView numText;
		RelativeLayout leftLayout;
		LinearLayout rightLayout;
	}

	final void showDialog(LinkModel currentLink, String name, String number) {
		// context must be an Activity, or this cast throws.
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		dialogView = LayoutInflater.from(context).inflate(R.layout.phone_dialog,
				null);
		// Built once, because callers check for a null dialog first. Later taps reuse it, and the
		// number passed below is only the first contact's.
		dialog = DialogUtil.createDialog(context,
				screenWidth, dialogView);
		dialogNameText = (TextView) dialogView.findViewById(R.id.phone_name);
		freePhoneText = (TextView) dialogView.findViewById(R.id.free_phone);
		sysPhoneText = (TextView) dialogView.findViewById(R.id.sys_phone);
		noText = (TextView) dialogView.findViewById(R.id.no_text);
		dialogPhoneText = (TextView) dialogView.findViewById(R.id.tv_phonenum);

		freePhoneText.setOnClickListener(new DialPromptListener(this));
		sysPhoneText.setOnClickListener(new DialNumberListener(this, number));
		noText.setOnClickListener(new DismissDialogListener(this));
	}

	final void startCall() {
		Intent intent = new Intent();
		// Three outcomes: compatible with Wi-Fi on opens the call screen, Wi-Fi off shows a
		// confirm dialog, and otherwise a network-error toast appears.
		if (new DeviceToggles(context).isCompatible()) {
			if (new DeviceToggles(context).isWifiEnabled(context)) {
				// Name and number are handed over twice, through static fields on CallMainActivity
				// and as intent extras.
				CallMainActivity.callName = callName;
				CallMainActivity.callNumber = callNumber;
				intent.setClass(context, CallInActivity.class);
				intent.putExtra("Flag_Incoming", false);
				intent.putExtra("CallNumber", callNumber);
				intent.putExtra("CallName", callName);
				intent.putExtra("CallType", 1);
				context.startActivity(intent);
			} else {
				callDialog = new QrDialog(context, context.getResources()
						.getString(R.string.call_dialog_title), context
						.getResources().getString(R.string.call_dialog_content),
						context.getResources().getString(R.string.close),
						context.getResources().getString(R.string.sure), this);
				callDialog.show();
			}
		} else {
			ToastUtil
					.makeText(context, context.getResources().getString(R.string.net_error), null, 1)
					.show();
		}
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent();
		DeviceToggles d = new DeviceToggles(context);
		// Reached from the Wi-Fi prompt. Only compatibility is rechecked here, not Wi-Fi.
		if (d.isCompatible()) {
			CallMainActivity.callName = callName;
			CallMainActivity.callNumber = callNumber;
			intent.setClass(context, CallInActivity.class);
			intent.putExtra("Flag_Incoming", false);
			intent.putExtra("CallNumber", callNumber);
			intent.putExtra("CallName", callName);
			intent.putExtra("CallType", 1);
			context.startActivity(intent);
		} else {
			ToastUtil
					.makeText(context, context.getResources().getString(R.string.net_error), null, 1)
					.show();
		}
		// callDialog is assigned only in startCall's Wi-Fi-off branch, which is the only place
		// this callback is registered.
		callDialog.dismiss();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onDismiss() {

	}

}
