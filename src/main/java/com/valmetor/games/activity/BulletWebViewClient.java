/*
 * Web view client for Game_H5_bullet_Mark that keeps links inside the web view and stops pages
 * with certificate errors.
 */
package com.valmetor.games.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BulletWebViewClient extends WebViewClient {
  final Game_H5_bullet_Mark owner;

  BulletWebViewClient(Game_H5_bullet_Mark mark) {
    this.owner = mark;
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
    // Cancelling aborts the load on any SSL error instead of proceeding.
    handler.cancel();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning false lets the WebView load the URL itself.
    return false;
  }
}
