package com.net.mokeyandroid.control.activity;

/**
 * 手电筒开关后在后台线程运行：把状态文字（已打开/已关闭）交给界面显示
 */
class CommentFragment implements Runnable {
	final FlashlightToggleActivity activity;

	CommentFragment(FlashlightToggleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final String message = activity.stateMessage;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.stateText.setText(message);
			}
		});
	}
}
