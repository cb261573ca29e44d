/*
 * Shows a single message in a panel sized from the screen, and hides the text view when the
 * message is null or empty. A touch outside does not cancel it.
 */
package com.valmetor.games.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import pelrerex.common.DisplayUtils;

public class MessageDialog extends Dialog {

	Context context;
	private String message;

	public MessageDialog(Context context, String message) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.message = message;
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_logindialog_layout);
		
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.logindialog);
		// The width is 0.911 times the second value from getScreenSize. For example, 1080 gives
		// 983.88, which truncates to 983.
		int width = (int) (DisplayUtils.getInstance().getScreenSize()[1]*0.911);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)linearLayout.getLayoutParams();
		params.width = width;
		linearLayout.setLayoutParams(params);
		
		TextView textView = (TextView) findViewById(R.id.tv_loading_msg);
		// isEmpty treats null and "" the same, so either one hides the view rather than leaving a
		// blank line.
		if(!TextUtils.isEmpty(message)){
            textView.setText(message);
        }else{
        	textView.setVisibility(View.GONE);
        }
	}

}
