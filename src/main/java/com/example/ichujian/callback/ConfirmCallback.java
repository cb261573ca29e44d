package com.example.ichujian.callback;

/**
 * 对话框按钮回调：确认、取消，以及对话框被关闭（返回键、点外部或按钮之后）。
 */
public interface ConfirmCallback {
	void onConfirm();

	void onCancel();

	void onDismiss();
}
