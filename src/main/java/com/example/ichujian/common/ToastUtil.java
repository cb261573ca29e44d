package com.example.ichujian.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示：duration 取 Toast.LENGTH_SHORT/LENGTH_LONG 或毫秒数（超过 2000 毫秒按长提示）。
 * icon 不为 null 时在文字左边显示图标。
 */
public class ToastUtil {

	public static Toast makeText(Context context, CharSequence text, Drawable icon, int duration) {
		int length = (duration == Toast.LENGTH_LONG || duration > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, length);
		if (icon != null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			ImageView iconView = new ImageView(context);
			iconView.setImageDrawable(icon);
			layout.addView(iconView);
			TextView textView = new TextView(context);
			textView.setText(text);
			layout.addView(textView);
			toast.setView(layout);
		}
		return toast;
	}
}
