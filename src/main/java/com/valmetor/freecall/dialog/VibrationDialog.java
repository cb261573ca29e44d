/*
 * Shows a four-row picker and reports the chosen row through a Callback, with one method per row:
 * none, weak, medium and strong. The constructor builds everything and also shows the dialog, so
 * constructing it is enough to display it. An initial value of 1 to 4 pre-checks the matching box,
 * and any other value leaves every box unchecked. A row tap calls the listener and then dismisses,
 * while the back key dismisses without calling it.
 */
package com.valmetor.freecall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.valmetor.freecall.util.Callback;
import com.net.mokeyandroid.R;

public class VibrationDialog extends Dialog implements
		android.view.View.OnClickListener{
	View contentView;
	RelativeLayout option1Layout,option2Layout,option3Layout,option4Layout;
	CheckBox option1Check, option2Check, option3Check, option4Check;
	Context context;
	private Callback vibrationListener;

	public VibrationDialog(Context context, int initvalue, Callback vibrationListener) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.vibrationListener = vibrationListener;
		
		// Only a row tap or the back key can close the dialog.
		this.setCanceledOnTouchOutside(false);
		
		//动态设置 Dialog的布局
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// 获取对话框当前的参数值
		Window win = getWindow();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window spans the full display width.
		lp.width = display.getWidth();
		win.setGravity(Gravity.CENTER);
		win.setAttributes(lp);
				
		contentView = LayoutInflater.from(context).inflate(R.layout.key_vibration_dialog, null);
		option1Layout = (RelativeLayout) contentView.findViewById(R.id.rl_v1);
		option2Layout =(RelativeLayout) contentView.findViewById(R.id.rl_v2);
		option3Layout = (RelativeLayout) contentView.findViewById(R.id.rl_v3);
		option4Layout =(RelativeLayout) contentView.findViewById(R.id.rl_v4);
		option1Check = (CheckBox) contentView.findViewById(R.id.cb_v1);
		option2Check = (CheckBox) contentView.findViewById(R.id.cb_v2);
		option3Check = (CheckBox) contentView.findViewById(R.id.cb_v3);
		option4Check = (CheckBox) contentView.findViewById(R.id.cb_v4);
		
		// Only the row layouts get click listeners; the check boxes are set only by the initial
		// value below.
		option1Layout.setOnClickListener(this);
		option2Layout.setOnClickListener(this);
		option3Layout.setOnClickListener(this);
		option4Layout.setOnClickListener(this);
		
		if(initvalue == 1) {
			option1Check.setChecked(true);
		}else if(initvalue == 2) {
			option2Check.setChecked(true);
		}else if (initvalue == 3) {
			option3Check.setChecked(true);
		}else if (initvalue == 4) {
			option4Check.setChecked(true);
		}
		
		// The content is attached after the initial box is checked, and the dialog then shows
		// itself immediately.
		setContentView(contentView);
		this.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false after dismissing, so the event is reported as not consumed; other
		// keys defer to Dialog.
		boolean isKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}

		return isKeyDown;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_v1:
				// The listener fires before dismiss, so it runs while the dialog is still showing.
				vibrationListener.onNoneSelected();
				dismiss();
				break;
			case R.id.rl_v2:		
				vibrationListener.onWeakSelected();
				dismiss();
				break;
			case R.id.rl_v3:		
				vibrationListener.onMediumSelected();
				dismiss();
				break;
			case R.id.rl_v4:		
				vibrationListener.onStrongSelected();
				dismiss();
				break;
		}
		
	}
}
