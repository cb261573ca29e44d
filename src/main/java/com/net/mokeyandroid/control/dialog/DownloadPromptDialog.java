/*
 * Asks whether to download a named file, reports the answer to a ConfirmCallback and then closes.
 * The prompt is a string resource followed by the file name and a question mark. Each of the two
 * buttons invokes its callback method before dismissing.
 */
package com.net.mokeyandroid.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;

public class DownloadPromptDialog extends Dialog implements OnClickListener {
	String fileName;
	Context context;
	ConfirmCallback callback;
	public DownloadPromptDialog(Context context, String fileName,
			ConfirmCallback callback) {
		super(context, R.style.customerDialog);
		this.context=context;
		this.fileName = fileName;
		this.callback = callback;
		// Set in the constructor, so outside taps are ignored before the dialog is first shown.
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_prompt_dialog_layout);
		TextView content = (TextView) findViewById(R.id.tv_content);
		// For example, fileName "a.apk" shows the resource text followed by "a.apk?"; a null
		// fileName shows "null?".
		content.setText(context.getResources().getString(R.string.main_download_promp)+fileName+"?");
		TextView cancel = (TextView) findViewById(R.id.tv_cancel);
		TextView sure = (TextView) findViewById(R.id.tv_sure);
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			// The callback is used without a null check, so the constructor must receive a
			// non-null one.
			this.callback.onCancel();
			this.dismiss();
			break;
		case R.id.tv_sure:
			this.callback.onConfirm();
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
