/*
 * Shows search results as rows with an avatar, a name and the first phone number. Row views are
 * reused through a ViewHolder stored in each view's tag, and getLink gives typed access to the
 * same list that getItem reads.
 */
package com.valmetor.freecall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ichujian.view.CircleImageView;
import com.valmetor.freecall.bean.LinkModel;
import com.net.mokeyandroid.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	Context context;
	List<LinkModel> links;

	public SearchAdapter(List<LinkModel> links, Context context) {
		this.context = context;
		this.links = links;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return links.size();
	}

	@Override
	public Object getItem(int position) {
		return getLink(position);
	}

	public LinkModel getLink(int index) {
		return links.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		final LinkModel model = links.get(position);

		if (convertView == null) {

			// Passing the parent with false applies the parent's layout parameters without
			// attaching the row, since the list attaches it itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.searchitemlayout, parent, false);
			holder = new ViewHolder();

			holder.avatarImage = (CircleImageView) convertView
					.findViewById(R.id.iv_header);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Resets to the default avatar first so a recycled row never shows an earlier contact's
		// photo.
		holder.avatarImage.setImageResource(R.drawable.ic_head_portrait);

		if (model.getPhonto() != null) {
			holder.avatarImage.setImageBitmap(model.getPhonto());
		}

		holder.nameText.setText(model.getName());

		// Only a null list is guarded; when a list is present, get(0) needs at least one entry.
		if (model.getPhone() != null) {
			holder.phoneText.setText(model.getPhone().get(0));
		}

		return convertView;
	}

	class ViewHolder {

		CircleImageView avatarImage;
		TextView nameText;
		TextView phoneText;

	}

}
