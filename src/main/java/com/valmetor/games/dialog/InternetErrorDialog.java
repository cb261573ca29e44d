/*
 * Shows a title and message with a confirm and a close button, and reports the choice to a
 * GameDialogListener. Mode 0 labels the buttons for network settings and cancel; any other mode
 * uses sure and cancel. The dialog is dismissed before each listener call, and pressing back
 * finishes the activity passed to the constructor.
 */
package com.valmetor.games.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import pelrerex.common.DisplayUtils;

public class InternetErrorDialog extends Dialog implements View.OnClickListener {

	Activity activity;
	Context context;
	GameDialogListener listener;

	TextView closeButton;
	TextView contentView;
	TextView titleView;
	Button confirmButton;
	String content;
	String title;
	int mode;

	public InternetErrorDialog(Context context, Activity activity,
			String title, String content, int mode, GameDialogListener listener) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.activity = activity;
		this.content = content;
		this.title = title;
		this.listener = listener;
		this.mode = mode;
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_intneterrordialog_layout);
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl_intneterror);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl.getLayoutParams();
		// The width is 0.911 times the second value from getScreenSize, truncated. For example,
		// 1080 gives 983.
		params.width = (int) (DisplayUtils.getInstance().getScreenSize()[1]*0.911);
		rl.setLayoutParams(params);
		titleView = (TextView) findViewById(R.id.tv_qrdialog_title);
		contentView = (TextView) findViewById(R.id.tv_qrdialog_content);
		confirmButton = (Button) findViewById(R.id.btn_qrdialog_setintenet);
		closeButton = (TextView) findViewById(R.id.btn_qrdialog_close);
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		titleView.setText(title);
		contentView.setText(content);
		if (mode == 0) {
			confirmButton.setText(context.getResources().getString(R.string.common_errorDlg_setintenet));
			closeButton.setText(context.getResources().getString(R.string.common_cancel));
		} else {
			confirmButton.setText(context.getResources().getString(R.string.game_sure));
			closeButton.setText(context.getResources().getString(R.string.game_cancel));
		}
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.btn_qrdialog_setintenet:
			// Dismissing first means the listener runs after the dialog has started closing, so it
			// can safely show another dialog.
			dismiss();
			listener.onPrimaryClick();
			break;
		case R.id.btn_qrdialog_close:
			dismiss();
			listener.onSecondaryClick();
			break;
		default:
			dismiss();
		}

	}
	/**
	 * After the base cancel, the listener receives onCancelled; the listener must be non-null.
	 */
	public void cancel(){
		super.cancel();
		listener.onCancelled();
	}
	/**
	 * Back finishes the owning activity and returns false without calling super, so the dialog's
	 * default back handling is skipped.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击返回键结束当前Activity
			activity.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
