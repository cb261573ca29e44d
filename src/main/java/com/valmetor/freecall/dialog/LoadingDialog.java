/*
 * Shows a progress layout with a title, a message and a progress bar, and lets callers change the
 * two texts. The one- and two-argument constructors inflate the layout through initViews. The
 * cancelable constructor does not inflate it, so its views stay null and the null checks turn
 * every setter into a no-op.
 */
package com.valmetor.freecall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.net.mokeyandroid.R;

public class LoadingDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private ProgressBar progressBar;
	private Context context = null;


	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews();

	}

	public LoadingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;

	}

	public LoadingDialog(Context context) {
		// Goes through the themed constructor, so the CustomDialog style is applied and the layout
		// is inflated.
		this(context, R.style.CustomDialog);
		this.context = context;

	}

	private void initViews() {

		View view = LayoutInflater.from(context)
				.inflate(R.layout.showdialog_progress, null);
		titleView = (TextView) view.findViewById(R.id.title_text);
		messageView = (TextView) view.findViewById(R.id.msg_text);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

		this.setContentView(view);
	}

	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}

	}

	public void setMessageById(int resId) {
		if (messageView != null) {
			messageView.setText(context.getString(resId));
		}

	}

	public void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Writes into the layout's own title view and does not call the superclass, so the window
	 * title itself is left unchanged.
	 */
	@Override
	public void setTitle(int resid) {
		if (titleView != null) {
			titleView.setText(context.getString(resid));
		}
	}

}
