/*
 * Lists contacts with a check mark for picking group members, under letter headers. Picks live in
 * the static selectedMembers list, which every instance shares. Each row's MemberToggleListener
 * adds or removes its contact there and redraws the list. setMembers must supply a non-null list
 * before the list view asks for rows.
 */
package com.valmetor.freecall.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员的列表adapter
 */
public class MemberSelectAdapter extends BaseAdapter{

	Context context;
	/**
	 * contains uses LinkModel.equals, so selection follows equality, not object identity.
	 */
	public static List<LinkModel> selectedMembers = new ArrayList<LinkModel>();
	List<LinkModel> members;
	
	public MemberSelectAdapter(Context context) {
		this.context = context;
	}
	
	public void setMembers(List<LinkModel> members){
		// A null argument keeps the old list but still notifies; any non-null list is accepted,
		// empty included.
		if(members != null && members.size() >= 0){
			this.members = members;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final LinkModel linkModel = members.get(position);
		MemberViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.addmember_item, null);
			holder = new MemberViewHolder();
			holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
			holder.headView = (ImageView) convertView.findViewById(R.id.head);
			holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.peopleCountView = (TextView) convertView.findViewById(R.id.tv_peoplenum);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_link_item);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		
		// The first row of each letter gets the header; for letters B, B, C, rows 0 and 2 show it.
		int sectionPosition = getPositionForSection(getSortLetterAt(position));// 当前分类的首次位置
		if (position == sectionPosition) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(linkModel.getFirstLetter());
		} else {
			holder.catalogView.setVisibility(View.GONE);
		}

		holder.nameView.setText(linkModel.getName());
		// The first phone number is read without a check, so each member needs at least one
		// number.
		holder.peopleCountView.setText(linkModel.getPhone().get(0));
		// The default portrait goes in first, so a recycled row does not keep another contact's
		// photo.
		holder.headView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_head_portrait));
		if (linkModel.getPhonto()!=null) {
			holder.headView.setImageBitmap(linkModel.getPhonto());
		}
		// The check box image is set on every bind, so recycled rows show the shared selection.
		if(selectedMembers.contains(linkModel)){
			holder.checkBox.setBackgroundResource(R.drawable.ic_check_box);
		}else{
			holder.checkBox.setBackgroundResource(R.drawable.ic_check_box_outline);
		}
		
		holder.itemLayout.setOnClickListener(new MemberToggleListener(this, linkModel));
		return convertView;
		
	}
	
	public Object[] getSections() {
	  return null;
	 } 

	public int getSortLetterAt(int position) {
		return members.get(position).getFirstLetter().charAt(0);
	}

	/**
	 * Returns the first index whose uppercased letter matches, or -1; each call is linear in the
	 * list size.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = members.get(i).getFirstLetter();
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
	
	class MemberViewHolder{
		ImageView checkBox, headView;
		TextView catalogView, nameView, peopleCountView;
		LinearLayout itemLayout;
	}
	
}
