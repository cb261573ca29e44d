/*
 * Binds a contact list grouped by first letter and implements SectionIndexer, so a row shows its
 * letter header only when it is the first row with that letter. Sections are the char codes of
 * each contact's first letter, and getPositionForSection finds a section's first row by a linear
 * scan. A static row index on ContactsFragment marks one row, which then shows a triangle and
 * becomes clickable; LinkItemClickListener clears that index, rebinds the rows and updates the
 * side bar. copyToClipboard is a standalone static helper.
 */
package com.valmetor.freecall.adapter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.contacts.ContactsFragment;
import com.net.mokeyandroid.R;

import java.util.List;

public class LinkAdapter extends BaseAdapter implements SectionIndexer {

	private List<LinkModel> links = null;

	private Context context;

	private int startPosition;

	/**
	 * Overwritten with each bound position, so it holds the last row bound rather than a user
	 * choice.
	 */
	private int selectedPosition = -1;

	/**
	 * currentLink and holder are reassigned on every getView call and are meaningful only during
	 * the current bind.
	 */
	LinkModel currentLink;

	View phoneView;

	Dialog phoneDialog;

	TextView phoneNameText;

	TextView freePhoneText;

	TextView sysPhoneText;

	TextView phoneNumText;

	TextView noText;

	ViewHolder holder = null;

	public LinkAdapter(Context context, List<LinkModel> links) {
		super();
		this.context = context;
		this.links = links;
	}

	/**
	 * Only this constructor inflates the phone sheet views; with the two-argument constructor
	 * those fields stay null.
	 */
	public LinkAdapter(Context context, List<LinkModel> links, int startPosition) {
		super();
		this.context = context;
		this.links = links;
		this.startPosition = startPosition;
		initPhoneDialog();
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

	/**
	 * Sends no change notification; callers must call notifyDataSetChanged afterwards for the list
	 * to update.
	 */
	public void removeItem(int position) {
		links.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		currentLink = links.get(position);
		selectedPosition = position;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.link_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.catalogText = (TextView) convertView
					.findViewById(R.id.catalog);
			holder.peopleNumText = (TextView) convertView
					.findViewById(R.id.tv_peoplenum);
			holder.longLayout = (LinearLayout) convertView
					.findViewById(R.id.long_layout);
			holder.triangleImage = (ImageView) convertView
					.findViewById(R.id.link_triangle);
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.link_item_logo);

			holder.menuMsmLayout = (LinearLayout) convertView
					.findViewById(R.id.link_menu_msm);
			holder.menuDeleteLayout = (LinearLayout) convertView
					.findViewById(R.id.link_menu_delete);
			holder.menuShareLayout = (LinearLayout) convertView
					.findViewById(R.id.link_menu_share);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_link_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Cleared first so that a recycled row keeps no number from its previous contact when this
		// contact has none.
		holder.peopleNumText.setText("");

		// 获取position对应的首字母的Char ascill值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Example: sorted first letters A, A, B give sections 65, 65, 66, and the first rows
			// for those sections are 0, 0 and 2. Rows 0 and 2 therefore show headers and row 1
			// hides its own; a result of -1 matches no row.
			holder.catalogText.setVisibility(View.VISIBLE);
			holder.catalogText.setText(currentLink.getFirstLetter());
		} else {
			holder.catalogText.setVisibility(View.GONE);
		}

		holder.nameText.setText(currentLink.getName());

		// Only the first number is shown; a null or empty phone list leaves the cleared text.
		if (currentLink.getPhone() != null && currentLink.getPhone().size() > 0) {
			String phone = currentLink.getPhone().get(0);
			holder.peopleNumText.setText(phone);
		}

		// The default avatar is set on every bind so a recycled row drops the previous photo; it
		// is then replaced by the contact's own photo when one exists.
		holder.logoImage.setImageBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_head_portrait));
		if (currentLink.getPhonto() != null) {
			holder.logoImage.setImageBitmap(currentLink.getPhonto());
		}

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// Only the row whose index equals ContactsFragment.sideBarMode is marked; -1 matches no
		// row.
		if (position == ContactsFragment.sideBarMode) {
			holder.triangleImage.setVisibility(View.VISIBLE);
		} else {
			holder.triangleImage.setVisibility(View.GONE);
			// A recycled view may still carry the listener from an earlier marked row, so every
			// unmarked row has its listener cleared and is made unclickable.
			holder.itemLayout.setOnClickListener(null);
			holder.itemLayout.setClickable(false);
			holder.itemLayout.setFocusable(false);
		}

		if (position == ContactsFragment.sideBarMode) {
			holder.itemLayout.setOnClickListener(new LinkItemClickListener(this));
		}

		return convertView;
	}

	static final class ViewHolder {
		TextView nameText;
		TextView spareText;
		TextView auxText;
		TextView extraText;
		TextView labelText;

		TextView noteText;
		TextView catalogText;
		TextView peopleNumText;
		LinearLayout longLayout;
		LinearLayout itemLayout;
		ImageView triangleImage;

		ImageView logoImage;

		LinearLayout menuMsmLayout;
		LinearLayout menuDeleteLayout;
		LinearLayout menuShareLayout;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the stored first character, e.g. "B" gives 66. An empty first
		// letter throws at charAt.
		return links.get(position).getFirstLetter().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans from the top, so the earliest row with the letter wins. Each stored letter is
		// upper-cased before the comparison, and -1 means no row matched.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = links.get(i).getFirstLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String sectionLetter(String str) {
		// Takes the first non-blank character in upper case, e.g. " bob" gives B and "3abc" gives
		// #. Empty or blank input throws at substring.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Inflates the phone sheet and finds its text views, but attaches no listeners and creates no
	 * Dialog, so phoneDialog stays null.
	 */
	private void initPhoneDialog() {
		phoneView = LayoutInflater.from(context).inflate(R.layout.phone_dialog,
				null);
		phoneNameText = (TextView) phoneView.findViewById(R.id.phone_name);
		phoneNumText = (TextView) phoneView.findViewById(R.id.tv_phonenum);
		freePhoneText = (TextView) phoneView.findViewById(R.id.free_phone);
		sysPhoneText = (TextView) phoneView.findViewById(R.id.sys_phone);
		noText = (TextView) phoneView.findViewById(R.id.no_text);
	}

	@SuppressWarnings("deprecation")
	public static void copyToClipboard(String text, Context context) {
		ClipboardManager clip;
		clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text.trim());
		if (!clip.getText().toString().isEmpty()) {
			Toast.makeText(context, "\ufffd\ufffd\ufffd\u01b3\u0279\ufffd", 200).show();
		}
	}

}
