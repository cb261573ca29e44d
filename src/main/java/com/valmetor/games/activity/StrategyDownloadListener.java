/*
 * Set on the detail activity's WebView, it turns a download request into a VIEW intent started
 * from that activity. The user agent, content disposition, MIME type and length are ignored.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Download listener for the WebView: opens http and https download links with an external viewer.
 */
class StrategyDownloadListener implements DownloadListener {
    /** Associated activity instance */
    final Game_Strategay_DetailActivity activity;

    StrategyDownloadListener(Game_Strategay_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // 处理下载请求
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }
}
