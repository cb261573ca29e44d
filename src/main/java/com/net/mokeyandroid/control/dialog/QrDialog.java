/*
 * Generic two-button message dialog with a title, a message, an optional restart button and a
 * commit button. The texts are stored by the constructor and applied in onCreate. The restart
 * button maps to the callback's onCancel and commit maps to onConfirm, each followed by dismiss.
 * The back key reports onDismiss.
 */
package com.net.mokeyandroid.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;

public class QrDialog extends Dialog implements OnClickListener {

	private TextView titleView;
	private TextView messageView;
	private TextView restartButton;
	private TextView commitButton;

	private String title;
	private String message;
	private String restartText;
	private String commitText;

	private ConfirmCallback callback;

	public QrDialog(Context context, String title, String message,
			String restartText, String commitText, ConfirmCallback callback) {
		super(context, R.style.customerDialog);
		this.title = title;
		this.message = message;
		this.restartText = restartText;
		this.commitText = commitText;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_custom_dialog);
		// Order matters: setListeners and bindTexts use the view fields that findViews fills, and
		// would throw on null views if run first.
		findViews();
		setListeners();
		bindTexts();
	}

	private void setListeners() {
		restartButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	private void bindTexts() {
		titleView.setText(title);
		messageView.setText(message);
		// A null restartText was already set GONE in findViews, but isEmpty(null) is true too, so
		// it ends INVISIBLE and keeps its space. An empty string also ends INVISIBLE.
		if (TextUtils.isEmpty(restartText)) {
			restartButton.setVisibility(View.INVISIBLE);
		} else {
			restartButton.setText(restartText);
		}
		// Applied with no emptiness check, unlike the restart text.
		commitButton.setText(commitText);
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tv_qrdialog_title);
		messageView = (TextView) findViewById(R.id.tv_qrdialog_content);
		restartButton = (TextView) findViewById(R.id.btn_qrdialog_restart);
		commitButton = (TextView) findViewById(R.id.btn_qrdialog_commit);
		// Runs before bindTexts, whose visibility call comes later and takes effect over this one.
		if (null == restartText) {
			restartButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qrdialog_restart:
			callback.onCancel();
			dismiss();
			break;

		case R.id.btn_qrdialog_commit:
			callback.onConfirm();
			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onDismiss is reported only for the back key; button clicks report onCancel or onConfirm
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callback.onDismiss();
		}
		// After onDismiss, default handling still runs, so back can still cancel the dialog.
		return super.onKeyDown(keyCode, event);
	}
}
