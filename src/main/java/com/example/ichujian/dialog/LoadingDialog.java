/*
 * Shows a modal, centered loading view that a touch outside cannot close but the back key
 * dismisses. Dismissal catches any exception from the underlying dialog, so callers can dismiss it
 * without first checking whether it is showing.
 */
package com.example.ichujian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.net.mokeyandroid.R;

public class LoadingDialog extends Dialog {
	private Context context;
	View loadingView = null;

	public LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		this.context = context;
		loadingView = View.inflate(context, R.layout.game_loading_dialog_layout,
                null);
        this.setContentView(loadingView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        this.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Any exception from the base dismiss is printed instead of being thrown to the caller.
	 */
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Back dismisses the dialog directly and returns false, so the key is reported as unhandled;
	 * every other key gets the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
