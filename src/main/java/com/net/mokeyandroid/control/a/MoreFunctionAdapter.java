/*
 * Backs the grid in MoreFunctionActivity listing functions that can be added. setFunctions must
 * provide a list before getCount runs. Each row shows an icon and a name, with an add button
 * visible while the activity's editMode field is non-zero. Taps on that button go to
 * MoreFunctionAddClickListener, which hands the row's position back to the activity.
 */
package com.net.mokeyandroid.control.a;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.common.FunctionBean;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.MoreFunctionActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoreFunctionAdapter extends BaseAdapter {

	List<FunctionBean> functions;
	MoreFunctionActivity activity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

	Valmetor_UserInfoDao userInfoDao;
	
	public MoreFunctionAdapter(MoreFunctionActivity activity) {
		this.activity = activity;
		
		userInfoDao = new Valmetor_UserInfoDao(activity);
	}

	public void setFunctions(List<FunctionBean> result) {
		if (result != null) {
			// A null result is ignored, keeping the list already bound.
			functions = result;
			notifyDataSetChanged();
		}
	}
	
	public void clearFunctions() {
		if (functions != null) {
			// Only notifies when a list was already set, and empties the caller's list as well,
			// since it is the same object.
			functions.clear();
			
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Fails while functions is still null.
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
		MoreFunctionViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.more_function_item_layout, parent, false);
			holder = new MoreFunctionViewHolder();
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.addLayout = (LinearLayout) convertView.findViewById(R.id.ll_add);
			convertView.setTag(holder);
		} else {
			holder = (MoreFunctionViewHolder) convertView.getTag();
		}

		// An empty C_IMG skips the load, so the icon view is left as it was.
		if (!TextUtils.isEmpty(function.getC_IMG())) {
			imageLoader.displayImage(function.getC_IMG(),holder.iconImage,displayOptions);
		}
		
		holder.nameText.setText(function.getC_NAME());

		// Reads editMode from this activity instance rather than from MainActivity's static field.
		if (activity.editMode == 0) {
			holder.addLayout.setVisibility(View.GONE);
		} else {
			holder.addLayout.setVisibility(View.VISIBLE);
		}
		// The listener stores the position, not the bean; it is replaced on each bind, so a
		// recycled row always reports its current position.
		holder.addLayout.setOnClickListener(new MoreFunctionAddClickListener(this, position));
		return convertView;
	}

	private class MoreFunctionViewHolder {

		ImageView iconImage;
		TextView nameText;
		LinearLayout addLayout;

	}

	@Override
	public Object getItem(int position) {
		return getFunction(position);
	}

}
