package com.example.ichujian.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;

/**
 * 网络错误框：“设置网络”键 onConfirm，取消键 onCancel，对话框关闭后 onDismiss。
 */
public class ErrorDialog extends Dialog implements View.OnClickListener {
	private final String title;
	private final String content;
	private final ConfirmCallback callback;

	public ErrorDialog(Context context, Activity activity, String title, String content, ConfirmCallback callback) {
		super(context);
		this.title = title;
		this.content = content;
		this.callback = callback;
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ErrorDialog.this.callback.onDismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ichujian_two_button_dialog);
		((TextView) findViewById(R.id.ichujian_dialog_title)).setText(title);
		((TextView) findViewById(R.id.ichujian_dialog_message)).setText(content);
		Button confirm = (Button) findViewById(R.id.ichujian_dialog_confirm);
		confirm.setText(R.string.ichujian_dialog_setting);
		confirm.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.ichujian_dialog_cancel);
		cancel.setText(R.string.ichujian_dialog_cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.ichujian_dialog_confirm) {
			callback.onConfirm();
		} else {
			callback.onCancel();
		}
	}
}
