/*
 * Lays out one chosen app as a tile with a delete icon and the app's icon scaled to 126 px high.
 * The AppInfo constructor inflates the item layout into this view and fills in the icon. A delete
 * click hands the item to the callback set through setGridItemClickCallback.
 */
package com.net.mokeyandroid.control.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.ichujian.common.PreferenceHelper;
import com.net.mokeyandroid.R;

import pelrerex.common.BitmapUtils;
import pelrerex.model.AppInfo;

/**
 * 常用应用选择控制View
 */
public class CommonlUseChoseView extends RelativeLayout implements View.OnClickListener{
	ImageView deleteView;
	ImageView logoView;
	AppInfo item;
	ItemClickCallback gridItemClickCallback;
	public ItemClickCallback getGridItemClickCallback() {
		return gridItemClickCallback;
	}
	public void setGridItemClickCallback(ItemClickCallback gridItemClickCallback) {
		this.gridItemClickCallback = gridItemClickCallback;
	}

	int position;
	
	@SuppressWarnings("unused")
	Context context;
	
	/**
	 * Neither this constructor nor the AttributeSet one sets item or calls initView, so only the
	 * AppInfo constructor yields a filled tile.
	 */
	private CommonlUseChoseView(Context context) {
		super(context);
		this.context=context;
	}
	public CommonlUseChoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public CommonlUseChoseView(Context context, AppInfo item) {
		super(context);
		this.context =context;
		this.item= item;
		initView();
	}
	public void initView(){
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		View mView = mInflater.inflate(R.layout.startapp_chose_item, this, true);  
		deleteView = (ImageView) mView.findViewById(R.id.iv_delete_startapp_chose_item);
		logoView = (ImageView) mView.findViewById(R.id.iv__app_logo_startapp_chose_item);
		
		// 已安装应用的图标不一定是 BitmapDrawable(如自适应图标)，先画成位图
		Bitmap bm = BitmapUtils.drawableToBitmap(item.getIcon());
		logoView.setImageBitmap(scaleBitmap(bm));
		// The click listener on the inflated view is added only when the stored guide step is not
		// 0; with the default 0 the tile gets none.
		int guide_step  = PreferenceHelper.getInstance().getInt("guid_sign_step", 0);
		if(guide_step!=0){
			mView.setOnClickListener(new ChoseViewClickListener(this));
		}
	
	}
	private Bitmap scaleBitmap(Bitmap drawable){
		int wireht = drawable.getWidth();
		int height = drawable.getHeight();
		
		// The scale is 126 divided by the source height and applies to both axes, so the aspect
		// ratio holds; e.g. a 96×96 icon scales by 1.3125 to 126×126, and a 192×144 one by 0.875
		// to 168×126.
		float s = (float)126/height;
		Matrix mt = new Matrix();
		mt.postScale(s, s);
		Bitmap bitmap = Bitmap.createBitmap(drawable,0,0,wireht,height,mt,true);
		return bitmap;
	}
	
	interface ItemClickCallback{
		public void onClick(AppInfo info);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.iv_delete_startapp_chose_item:
			// The callback must be set before a delete click arrives here.
			gridItemClickCallback.onClick(item);
			break;
			default:
			break;
		}
	}
}
