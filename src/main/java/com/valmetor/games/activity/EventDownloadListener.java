/*
 * Handles downloads started inside the event detail page's WebView by handing the link to whatever
 * app answers ACTION_VIEW, instead of downloading it in place.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * WebView 下载事件监听器
 */
class EventDownloadListener implements DownloadListener {

    final GameEventDetailActivity activity;

    EventDownloadListener(GameEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // Only http and https links are opened; null URLs and other schemes are dropped. The user
        // agent, content disposition, mime type and length are ignored.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            activity.startActivity(intent);
        }
    }

}
