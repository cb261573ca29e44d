package com.example.ichujian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.mokeyandroid.R;

/**
 * 两种用法：(Context, 文字) 为等待框；(Context, 文字, 图标, 按钮文字, CallBack) 为一个按钮的提示框。
 */
public class MessageDialog extends Dialog {

	public interface CallBack {
		void onOkButtonClickCallBack();
	}

	private final String message;
	private int iconRes;
	private String buttonText;
	private CallBack callBack;

	public MessageDialog(Context context, String message) {
		super(context);
		this.message = message;
		setCanceledOnTouchOutside(false);
	}

	public MessageDialog(Context context, String message, int iconRes, String buttonText, CallBack callBack) {
		super(context);
		this.message = message;
		this.iconRes = iconRes;
		this.buttonText = buttonText;
		this.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (callBack == null) {
			setContentView(R.layout.ichujian_message_dialog);
			((TextView) findViewById(R.id.ichujian_dialog_message)).setText(message);
			return;
		}
		setContentView(R.layout.ichujian_hint_dialog);
		((ImageView) findViewById(R.id.ichujian_dialog_icon)).setImageResource(iconRes);
		((TextView) findViewById(R.id.ichujian_dialog_message)).setText(message);
		Button button = (Button) findViewById(R.id.ichujian_dialog_confirm);
		button.setText(buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.onOkButtonClickCallBack();
			}
		});
	}
}
