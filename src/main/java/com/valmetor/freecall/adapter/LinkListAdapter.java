/*
 * Backs the member list of one group, shown in letter sections, and owns a bottom phone dialog for
 * a tapped contact. getView shows a letter header on the first row of each letter and opens the
 * menu strip only on the row matching GroupsInfoActivity.selectedPosition; one shared
 * LinkMenuClickListener serves the strip and dialog buttons by view id. Only the three-argument
 * constructor builds the dialog views that ShowPhoneDialogListener fills, so the call button needs
 * that constructor.
 */
package com.valmetor.freecall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmetor.freecall.activity.GroupsInfoActivity;
import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.R;

import java.util.List;

public class LinkListAdapter extends BaseAdapter{

	Context context;
	/**
	 * Created by ShowPhoneDialogListener on the first call-button tap and reused after that.
	 */
	Dialog phoneDialog;
	List<LinkModel> links = null;
	private int selectedPosition = -1;
	LinkViewHolder holder = null;
	/**
	 * Views inside dialogView, looked up once in initDialog and rewritten for each contact by
	 * ShowPhoneDialogListener.
	 */
	TextView dialogName, dialogPhone, dialogFreePhone, dialogSysPhone, dialogNoText;
	LinkModel currentLink;
	View dialogView;
    /**
     * The group whose membership DeleteLinkListener edits; only the three-argument constructor
     * sets it.
     */
    int groupId;
	int dialogLayoutId;
	
	/**
	 * Field initializers run before the constructor body, so initDialog can already attach this
	 * listener.
	 */
	View.OnClickListener menuClickListener = new LinkMenuClickListener(LinkListAdapter.this);
	
	public LinkListAdapter(Context context, List<LinkModel> links) {
		this.context = context;
		this.links = links;
	}
	
	/**
	 * Links stay null until setLinks runs, so the list must not ask for rows before then.
	 */
	public LinkListAdapter(Context context,int id,int id2) {
		this.context = context;
		this.dialogLayoutId = id;
		this.groupId=id2;
		initDialog();
	}

	public void setLinks(List<LinkModel> links) {
		this.links = links;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return links.size();
	}

	@Override
	public Object getItem(int position) {
		return links.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void removeLink(int position){
		links.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		currentLink = links.get(position);
		Log.e("\ufffd\ufffd\u03f5\ufffd\ufffd", "----->>" + currentLink);
		selectedPosition = position;
		
		if (convertView == null) {
			holder = new LinkViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.groups_info_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			holder.peopleCountView = (TextView) convertView.findViewById(R.id.tv_peoplenum);
			holder.longPressLayout = (LinearLayout) convertView.findViewById(R.id.long_layout);
			holder.callView = (ImageView) convertView.findViewById(R.id.call);
			holder.menuLayout = (RelativeLayout) convertView.findViewById(R.id.menu_reading);
			holder.triangleView = (ImageView) convertView.findViewById(R.id.link_triangle);
			holder.logoView = (ImageView) convertView.findViewById(R.id.link_item_logo);;
			holder.smsLayout = (LinearLayout) convertView.findViewById(R.id.link_menu_msm);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.link_menu_delete);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.link_menu_share);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_link_item);
			convertView.setTag(holder);
		} else {
			holder = (LinkViewHolder) convertView.getTag();
		}
		
		// The first row of each letter gets the header: for letters A, A, B, rows 0 and 2 show it
		// and row 1 hides it.
		int sectionPosition = getPositionForSection(getSectionForPosition(position));// 当前分类的首次位置
		if (position == sectionPosition) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(currentLink.getFirstLetter());
		} else {
			holder.catalogView.setVisibility(View.GONE);
		}

		holder.nameView.setText(currentLink.getName());
		// A contact without a phone number shows an empty number.
		holder.peopleCountView.setText(currentLink.getPhone() == null || currentLink.getPhone().isEmpty() ? "" : currentLink.getPhone().get(0));
		
		// The default portrait goes in before any contact photo, so a recycled row never keeps an
		// earlier contact's photo.
		holder.logoView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_head_portrait));
		if (currentLink.getPhonto()!=null) {
			holder.logoView.setImageBitmap(currentLink.getPhonto());
		}
		
		//const menu
		WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Each of the three menu buttons gets one fifth of the display width through one shared
		// params object; a 1080-pixel display gives 216 pixels each.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) holder.smsLayout.getLayoutParams();
		params.width=wm.getDefaultDisplay().getWidth()/5;
		holder.smsLayout.setLayoutParams(params);
		holder.deleteLayout.setLayoutParams(params);
		holder.shareLayout.setLayoutParams(params);
		
		holder.deleteLayout.setOnClickListener(menuClickListener);
		holder.smsLayout.setOnClickListener(menuClickListener);
		holder.shareLayout.setOnClickListener(menuClickListener);
		
		// Rows other than the selected one lose their item click, so only the open row reacts to a
		// tap, and that tap clears the selection.
		if (position == GroupsInfoActivity.selectedPosition) {
			holder.triangleView.setVisibility(View.VISIBLE);
			holder.menuLayout.setVisibility(View.VISIBLE);
		}else {
			holder.triangleView.setVisibility(View.GONE);
			holder.menuLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(null);
			holder.itemLayout.setClickable(false);
			holder.itemLayout.setFocusable(false);
		}
		
		if (position == GroupsInfoActivity.selectedPosition) {
			holder.itemLayout.setOnClickListener(new ClearSelectionListener(this));
		}
		
		// Each bind attaches a new listener holding this row's contact, because currentLink moves
		// on as other rows bind.
		holder.callView.setOnClickListener(new ShowPhoneDialogListener(this, currentLink));
		return convertView;
	}

	/**
	 * Returns the first character of the row's letter string as an int; "B" gives 66.
	 */
	public int getSectionForPosition(int position) {
		return links.get(position).getFirstLetter().charAt(0);
	}

	/**
	 * Linear scan for the first row whose uppercased letter equals the section key, returning -1
	 * when none does; each call costs time linear in the list size.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = links.get(i).getFirstLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	private String getSortLetter(String sortKey) {
		String sortLetter = sortKey.trim().substring(0, 1).toUpperCase();
		if (sortLetter.matches("[A-Z]")) {
			return sortLetter;
		} else {
			return "#";
		}
	}

	public Object[] getSections() {
		return null;
	}
	
	static final class LinkViewHolder{
		TextView catalogView, titleView, subtitleView, summaryView, detailView, tagView, nameView, peopleCountView;
		ImageView logoView, triangleView, callView;
		LinearLayout itemLayout, longPressLayout, smsLayout, deleteLayout, shareLayout;
		RelativeLayout menuLayout;
	}
	
	/** 
	 *显示电话 
	 */
	private void initDialog() {
		// The dialog view is inflated once and reused for every contact.
		dialogView = LayoutInflater.from(context).inflate(R.layout.phone_dialog, null);
		
		dialogName = (TextView) dialogView.findViewById(R.id.phone_name);
		dialogPhone = (TextView) dialogView.findViewById(R.id.tv_phonenum);
		dialogFreePhone = (TextView) dialogView.findViewById(R.id.free_phone);
		dialogSysPhone = (TextView) dialogView.findViewById(R.id.sys_phone);
		dialogNoText = (TextView) dialogView.findViewById(R.id.no_text);
		
		// The dialog's buttons go through the same id-switching listener as the row menu, whose
		// no_text case dismisses the dialog.
		dialogFreePhone.setOnClickListener(menuClickListener);
		dialogSysPhone.setOnClickListener(menuClickListener);
		dialogNoText.setOnClickListener(menuClickListener);
	}
	
}
