package com.valmetor.games.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.net.mokeyandroid.R;

/**
 * 显示一个网页（如用户协议）的对话框，“关闭”收起。
 */
public class WebDialog extends Dialog {
	private final String url;

	public WebDialog(Context context, String url) {
		super(context, R.style.customerDialog);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.games_web_dialog);
		((WebView) findViewById(R.id.games_web_dialog_web)).loadUrl(url);
		findViewById(R.id.games_web_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
