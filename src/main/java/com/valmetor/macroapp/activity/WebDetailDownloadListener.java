/*
 * Hands a WebView download to an app that handles a VIEW intent for its URL. Only http and https
 * URLs are forwarded; null URLs and other schemes are dropped without notice.
 */
package com.valmetor.macroapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDetailDownloadListener implements DownloadListener {
    final MacroApp_WebDetail detail;

    WebDetailDownloadListener(MacroApp_WebDetail detail) {
        this.detail = detail;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            this.detail.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }

    }
}
