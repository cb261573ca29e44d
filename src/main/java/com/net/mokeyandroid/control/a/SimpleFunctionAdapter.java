/*
 * Shows function entries from MainActivity as icon and name cells, reusing function_item_layout
 * but only its icon, name and remove views. Unlike the other function adapters, every entry is
 * bound the same way, with no special ids and no check for an empty image URL. The remove button's
 * visibility follows the static MainActivity.editMode, but no click listener is attached to it
 * here. setFunctions must supply a list before the widget asks for the count.
 */
package com.net.mokeyandroid.control.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.common.FunctionBean;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.activity.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SimpleFunctionAdapter extends BaseAdapter {

	List<FunctionBean> functions;
	MainActivity activity;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

	public SimpleFunctionAdapter(MainActivity activity) {
		this.activity = activity;
	}

	public void setFunctions(List<FunctionBean> result) {
		if (result != null) {
			functions = result;
			// A null argument leaves the current list in place.
			notifyDataSetChanged();
		}
	}

	public void clearFunctions() {
		if (functions != null) {
			// The list is cleared in place, so the caller who supplied it sees it emptied;
			// observers are notified even when there was no list.
			functions.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Throws if no list has been set yet.
		return functions.size();
	}

	public FunctionBean getFunction(int position) {
		return functions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunctionBean function = functions.get(position);
		SimpleFunctionViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.function_item_layout, parent, false);
			holder = new SimpleFunctionViewHolder();
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.removeLayout = (LinearLayout) convertView.findViewById(R.id.ll_remove);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (SimpleFunctionViewHolder) convertView.getTag();
		}
		// Every entry's C_IMG goes to the loader as is, even when it is empty.
		imageLoader.displayImage(function.getC_IMG(),holder.iconImage,displayOptions);

		holder.nameText.setText(function.getC_NAME());

		// Zero hides the remove button; any other value shows it, but this adapter attaches no
		// listener to it.
		if (MainActivity.editMode == 0) {
			holder.removeLayout.setVisibility(View.GONE);
		} else {
			holder.removeLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class SimpleFunctionViewHolder {

		ImageView iconImage;
		TextView nameText;
		LinearLayout removeLayout;

	}

	@Override
	public Object getItem(int position) {
		return getFunction(position);
	}
}
