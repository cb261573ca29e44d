/*
 * WebView client for the help dialog that loads each clicked link in the same WebView and returns
 * true, so the system does not hand the URL to another app.
 */
package com.valmetor.event.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EventHelpDialogWebViewClient extends WebViewClient {

    final EventHelpDialog dialog;

    EventHelpDialogWebViewClient(EventHelpDialog eventHelpDialog) {
        super();
        this.dialog = eventHelpDialog;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
