package com.example.ichujian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;

/**
 * 图标加一句提示、一个按钮：按钮 onConfirm，返回键 onCancel，对话框关闭后 onDismiss。
 */
public class ErrorHintDialog extends Dialog {
	private final String message;
	private final int iconRes;
	private final String buttonText;
	private final ConfirmCallback callback;

	public ErrorHintDialog(Context context, String message, int iconRes, String buttonText, ConfirmCallback callback) {
		super(context);
		this.message = message;
		this.iconRes = iconRes;
		this.buttonText = buttonText;
		this.callback = callback;
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ErrorHintDialog.this.callback.onCancel();
			}
		});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ErrorHintDialog.this.callback.onDismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ichujian_hint_dialog);
		((ImageView) findViewById(R.id.ichujian_dialog_icon)).setImageResource(iconRes);
		((TextView) findViewById(R.id.ichujian_dialog_message)).setText(message);
		Button button = (Button) findViewById(R.id.ichujian_dialog_confirm);
		button.setText(buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onConfirm();
				dismiss();
			}
		});
	}
}
