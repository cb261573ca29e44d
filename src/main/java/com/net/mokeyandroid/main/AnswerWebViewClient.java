/*
 * Keeps every link the page follows inside the same WebView by loading it there and reporting the
 * URL as handled, so the system never opens another app.
 */
package com.net.mokeyandroid.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AnswerWebViewClient extends WebViewClient {

    AnswerWebViewClient(AnswerActivity answerActivity) {
        this.answerActivity = answerActivity;
    }

    final AnswerActivity answerActivity;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// 载入URL指向的页面
		view.loadUrl(url);
		// 返回TRUE，表示由自己处理超链接
		return true;
	}
}
