package com.net.mokeyandroid.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ichujian.dialog.ErrorDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;

import pelrerex.common.SystemUtils;

/**
 * 帮助问答：按 question_id 向帮助接口取答案页地址，在 WebView 中打开
 */
public class AnswerActivity extends Activity implements View.OnClickListener {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_answer);
		((TextView) findViewById(R.id.common_tv_text)).setText(getResources().getString(R.string.main_helpandfeedback));
		findViewById(R.id.common_lv_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_answer);
		webView.setWebViewClient(new AnswerWebViewClient(this));
		if (SystemUtils.getInstance().isNetworkConnected(this)) {
			loadAnswer(getIntent().getStringExtra("question_id"));
		} else {
			showNetworkErrorDialog();
		}
	}

	private void loadAnswer(String questionId) {
		ApiUrls request = new SignedRequest(this, null, false);
		RequestParams params = new RequestParams();
		params.put("question_id", questionId);
		request.requestPost("http://www.service.example/AppService/app/helpinfo.action", params,
				new AnswerUrlCallback(this));
	}

	/**
	 * 网络不可用：确定打开网络设置，取消关闭本页
	 */
	private void showNetworkErrorDialog() {
		ErrorDialog dialog = new ErrorDialog(this, this, getResources().getString(R.string.common_network_error_title),
				getResources().getString(R.string.common_network_error), new AnswerDialogCallback(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
