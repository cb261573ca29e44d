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
 * 确认框：确认键 onConfirm，取消键 onCancel，对话框关闭后 onDismiss。
 * isMessage 为 false 时 message 是手机号，显示为发送验证码的确认。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	/** 只关心确认键的调用方 */
	public interface CallBack {
		void onOkButtonClickCallBack();
	}

	private final String title;
	private final String message;
	private final ConfirmCallback callback;

	public ConfirmDialog(Context context, boolean isMessage, String message, ConfirmCallback callback) {
		this(context, null, isMessage ? message : context.getString(R.string.ichujian_confirm_phone) + message,
				callback);
	}

	public ConfirmDialog(Context context, boolean isMessage, String message, final CallBack callBack) {
		this(context, isMessage, message, new ConfirmCallback() {
			@Override
			public void onConfirm() {
				callBack.onOkButtonClickCallBack();
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onDismiss() {
			}
		});
	}

	public ConfirmDialog(Context context, Activity activity, String title, String message, ConfirmCallback callback) {
		this(context, title, message, callback);
	}

	private ConfirmDialog(Context context, String title, String message, ConfirmCallback callback) {
		super(context);
		this.title = title;
		this.message = message;
		this.callback = callback;
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ConfirmDialog.this.callback.onDismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ichujian_two_button_dialog);
		TextView titleView = (TextView) findViewById(R.id.ichujian_dialog_title);
		if (title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		((TextView) findViewById(R.id.ichujian_dialog_message)).setText(message);
		Button confirm = (Button) findViewById(R.id.ichujian_dialog_confirm);
		confirm.setText(R.string.ichujian_dialog_ok);
		confirm.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.ichujian_dialog_cancel);
		cancel.setText(R.string.ichujian_dialog_cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ichujian_dialog_confirm) {
			callback.onConfirm();
		} else {
			callback.onCancel();
		}
		dismiss();
	}
}
