/*
 * Feeds group names to a spinner-style list, one text row per GroupEntity. The list arrives later
 * through setGroups, so setGroups must have run with a non-null list before getCount or getView is
 * called.
 */
package com.valmetor.freecall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmetor.freecall.bean.GroupEntity;
import com.net.mokeyandroid.R;

import java.util.List;

public class GroupSpinnerAdapter extends BaseAdapter{
	
	Context context;
	List<GroupEntity> groups;
	
	
	public GroupSpinnerAdapter(Context context) {
		this.context = context;
	}
	
	public void setGroups(List<GroupEntity> groups){
		// A null argument keeps the previous list but still notifies; the size test holds for
		// every list, so any non-null list is taken, empty included.
		if(groups != null && groups.size() >= 0){
			this.groups = groups;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GroupEntity entity = groups.get(position);
		Log.e("tag1", entity + "");
		GroupSpinnerViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.spinner_item, null);
			holder = new GroupSpinnerViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (GroupSpinnerViewHolder) convertView.getTag();
		}
		// Appending "" turns a null group name into the text "null" rather than throwing.
		holder.nameView.setText(entity.getGroupName() + "");

		return convertView;
	}
	
   class GroupSpinnerViewHolder {
	   TextView nameView;
	}
	
	

}
