/*
 * Adapts a list of ToolboxBean entries to grid cells, each showing the bean's image, caption text
 * and caption colour. getView inflates a new cell on every call and does not reuse convertView.
 * The public focusDisabled flag is read at bind time, so setting it affects only cells bound
 * afterwards, which it makes unfocusable.
 */
package com.net.mokeyandroid.control.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.bean.ToolboxBean;

import java.util.List;

public class ToolboxAdapter extends BaseAdapter {

	private Context context;
	private List<ToolboxBean> items;
	private int selectedPosition = -1;
	public boolean focusDisabled;

	public ToolboxAdapter(List<ToolboxBean> items, Context context){
		this.items = items;
		this.context = context;
	}
	
    @Override  
    public int getCount() {  
        return items.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
        // Returns the position itself, not the bean, so callers must index items on their own.
        return position;  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        // Passing parent with false applies the grid's layout params without attaching the view,
        // which the adapter view then attaches itself.
        View convert = LayoutInflater.from(context).inflate(R.layout.toolbox_grid_item, parent, false);  
        ImageView imageView = (ImageView) convert.findViewById(R.id.item_image);  
        TextView textView = (TextView) convert.findViewById(R.id.item_text);  
        if (focusDisabled) {  
            convert.setFocusable(false);  
        }  
        if (position == selectedPosition) {  
        	convert.setVisibility(View.INVISIBLE);  
        }  
        
		imageView.setImageResource(items.get(position).getIamgeUri());
		textView.setText(items.get(position).getStrType());
		textView.setTextColor(items.get(position).getTextColor());
        
        
        return convert;  
    }
    
    class ToolboxItemHolder {
		ImageView icon;
		TextView label;
	}  
}
