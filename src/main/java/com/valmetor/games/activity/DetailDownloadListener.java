/*
 * Turns download requests from the detail page's web view into a VIEW intent, so another app
 * handles the file.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DetailDownloadListener implements DownloadListener {
  final Game_Information_DetailActivity owner;

  DetailDownloadListener(Game_Information_DetailActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    // Only http and https URLs are handed off; a null URL or any other scheme is dropped silently.
    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
      this.owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

  }
}
