/*
 * Adapter for the function management grid in MainActivity, built on the same function_item_layout
 * and view ids as FunctionAdapter. setFunctions must provide a list before getCount runs, since
 * functions is null until then. Each entry is bound by its C_ID as the "more" cell, an invisible
 * placeholder or a real function whose remove button follows the static MainActivity.editMode.
 * Remove taps go to FunctionManageClickListener, which calls back into forwardToActivity, so
 * MainActivity.removeFunction receives the function id.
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
import com.net.mokeyandroid.activity.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FunctionManageAdapter extends BaseAdapter {

	List<FunctionBean> functions;
	MainActivity activity;
	Valmetor_UserInfoDao userInfoDao;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

	public FunctionManageAdapter(MainActivity activity) {
		this.activity = activity;
		userInfoDao = new Valmetor_UserInfoDao(activity);
	}

	public void setFunctions(List<FunctionBean> result) {
		// Passing null keeps the current list instead of clearing it.
		if (result != null) {
			functions = result;
			notifyDataSetChanged();
		}
	}

	public void clearFunctions() {
		if (functions != null) {
			// Clearing works on the list handed to setFunctions, so its owner sees it emptied too.
			functions.clear();
		}
		notifyDataSetChanged();
	}

	void forwardToActivity(String functionId) {
		activity.removeFunction(functionId);
	}

	@Override
	public int getCount() {
		// Throws if setFunctions has never been given a list.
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
		FunctionManageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.function_item_layout, parent, false);
			holder = new FunctionManageViewHolder();
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.removeLayout = (LinearLayout) convertView.findViewById(R.id.ll_remove);
			holder.lockImage = (ImageView) convertView.findViewById(R.id.iv_remove_lock);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		} else {
			holder = (FunctionManageViewHolder) convertView.getTag();
		}
		// Resets visibility first, because a recycled row may have been made invisible as a
		// placeholder.
		holder.contentLayout.setVisibility(View.VISIBLE);
		// id "00" is the "more" entry, an empty id is a blank placeholder cell
		if(TextUtils.equals(function.getC_ID(), "00")){
			// The bitmap is cleared before more_icon is set, so no icon from a previous binding
			// remains.
			holder.iconImage.setImageBitmap(null);
			holder.iconImage.setImageResource(R.drawable.more_icon);
			holder.nameText.setText("");
			holder.removeLayout.setVisibility(View.GONE);
		}else if(TextUtils.isEmpty(function.getC_ID())||TextUtils.equals(function.getC_ID(), "00")){
			holder.contentLayout.setVisibility(View.INVISIBLE);
			holder.removeLayout.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(function.getC_ID())&&!TextUtils.equals(function.getC_ID(), "00")){
			if (!TextUtils.isEmpty(function.getC_IMG())) {
				imageLoader.displayImage(function.getC_IMG(),holder.iconImage,displayOptions);
			}
			holder.nameText.setText(function.getC_NAME());
	
			if (MainActivity.editMode == 0) {
				holder.removeLayout.setVisibility(View.GONE);
			} else {
				holder.removeLayout.setVisibility(View.VISIBLE);
				// Only a C_EDITABLE that is neither empty nor "0" gets the close icon; everything
				// else is shown locked.
				if (TextUtils.isEmpty(function.getC_EDITABLE()) 
						|| TextUtils.equals(function.getC_EDITABLE(), "0")) {
					holder.lockImage.setImageResource(R.drawable.app_lock);
				} else {
					holder.lockImage.setImageResource(R.drawable.ic_close_white);
				}
			}
	
		}
		// A new listener is bound to each row on every bind; it ignores entries whose C_EDITABLE
		// is not "1".
		holder.removeLayout.setOnClickListener(new FunctionManageClickListener(this, function));
		return convertView;
	}

	private class FunctionManageViewHolder {

		ImageView iconImage;
		TextView nameText;
		ImageView lockImage;
		LinearLayout removeLayout;
		LinearLayout contentLayout;

	}

	@Override
	public Object getItem(int position) {
		return getFunction(position);
	}

}
