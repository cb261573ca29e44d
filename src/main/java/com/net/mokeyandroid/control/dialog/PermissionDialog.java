package com.net.mokeyandroid.control.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.net.mokeyandroid.R;
import com.net.mokeyandroid.control.activity.MainAutoSetFlowWindow;

/**
 * 缺少悬浮窗权限时的提示框；“去开启”打开对应 ROM（type 为 MainAutoSetFlowWindow.floatWindowType）的开启引导
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

	private final Activity activity;
	private final int type;

	public PermissionDialog(Activity activity, int type) {
		super(activity, R.style.customerDialog);
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_permission_dialog);
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.tv_permission_open)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (type != 0) {
			activity.startActivity(new Intent(activity, MainAutoSetFlowWindow.class));
		}
		dismiss();
	}
}
