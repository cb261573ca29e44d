package com.net.mokeyandroid.main.buy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 商品格子里的图片
 */
public class SelectableRoundedImageView extends ImageView {

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
