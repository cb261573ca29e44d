/*
 * Sizes title bar icons relative to the screen, taking 1080 by 1920 as the design size. scaleWidth
 * and scaleHeight turn design pixels into fractions. setViewSize multiplies those fractions by the
 * screen size and writes the result into the view's layout params. The adapt methods toggle the
 * search and more rows, then apply this to each icon at 72 by 72 design pixels.
 */
package com.example.ichujian.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import pelrerex.common.DisplayUtils;

public class TitleBarHelper {
	public static final int TYPE_RELATIVE = 1;
	public static final int TYPE_LINEAR = 2;

	public static float scaleWidth(float actualWidth) {
		// Converts design pixels to a fraction of a 1080-wide base; for example, 72 gives about
		// 0.0667.
		float bl = actualWidth / 1080;
		return bl;
	}

	public static float scaleHeight(float actualHeight) {
		float bl = actualHeight / 1920;
		return bl;
	}
	
	//针对特定的宽高比要求给控件设置宽高
	public static void setViewSize(ImageView v,float widthPercent,float heightPercent,int type){
		switch (type) {
		case TYPE_RELATIVE:
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();
			// Width uses element 1 of getScreenSize() and height uses element 0. The cast requires
			// the view to carry RelativeLayout params, or a ClassCastException follows.
			lp.width = (int)(DisplayUtils.getInstance().getScreenSize()[1]*widthPercent);
			lp.height = (int)(DisplayUtils.getInstance().getScreenSize()[0]*heightPercent);
			v.setLayoutParams(lp);
			break;
		case TYPE_LINEAR:
			android.widget.LinearLayout.LayoutParams llp = (android.widget.LinearLayout.LayoutParams)v.getLayoutParams();
			llp.width = (int)(DisplayUtils.getInstance().getScreenSize()[1]*widthPercent);
			llp.height = (int)(DisplayUtils.getInstance().getScreenSize()[0]*heightPercent);
			v.setLayoutParams(llp);
			break;
		// Any other type leaves the view's size unchanged.
		default:
			break;
		}
		
	}
	
	//假定屏幕1080*1920，根据设置显示对应的图标
	public static void adaptIcons(Activity context,boolean needHideSearch,
			RelativeLayout rr,LinearLayout lineSearch,  
			ImageView ivShang,ImageView ivXia){
		if(needHideSearch){
			lineSearch.setVisibility(View.GONE);
		}
		// If element 1 is 1080, the icon width is about 72 pixels; on a 720-wide screen it is
		// about 48, so the icon keeps its share of the screen.
		setViewSize(ivShang, scaleWidth(72), scaleHeight(72),TYPE_LINEAR);
		setViewSize(ivXia, scaleWidth(72), scaleHeight(72),TYPE_LINEAR);
	}
	
	//假定屏幕1080*1920，根据设置显示对应的图标
		public static void adaptIconsWithExtra(Activity context,boolean needHideSearch,
				RelativeLayout rl,LinearLayout lineSearch,  
				ImageView tvShang,ImageView tvXia,boolean needShowMore,LinearLayout lineMore,ImageView ivMore){
			// These flags can only hide search or show more; neither row is set back to its other
			// state here.
			if(needHideSearch){
				lineSearch.setVisibility(View.GONE);
			}
			if(needShowMore){
				lineMore.setVisibility(View.VISIBLE);
			}
			
			setViewSize(tvShang, scaleWidth(72), scaleHeight(72),TYPE_LINEAR);
			setViewSize(tvXia, scaleWidth(72), scaleHeight(72),TYPE_LINEAR);
			setViewSize(ivMore, scaleWidth(72), scaleHeight(72),TYPE_LINEAR);
		}	
}
