/*
 * Chrome client for the Game_H5_bullet_Mark web view that passes JavaScript alerts straight to the
 * default WebChromeClient handling, so no custom alert dialog is built here.
 */
package com.valmetor.games.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BulletWebChromeClient extends WebChromeClient {
  final Game_H5_bullet_Mark owner;

  BulletWebChromeClient(Game_H5_bullet_Mark mark) {
    this.owner = mark;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    return super.onJsAlert(view, url, message, result);
  }
}
