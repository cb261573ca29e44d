/*
 * Declares the native actions a web page can request through the bridge: two payment calls,
 * several screen launches, opening a link and sharing a game. Every method takes its request as a
 * JSONObject of options and reports back through a ValueCallback that receives a JSONObject.
 */
package com.selnevel.bridge;

import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * Implementations decide which keys each options object must hold and when the callback is
 * invoked.
 */
public interface JsBridgeHandler {
    /**
     * 调用微信支付
     */
    public void wechatPay(JSONObject options, ValueCallback<JSONObject> callback);

    /**
     * 调用支付宝支付
     */
    public void aliPay(JSONObject options, ValueCallback<JSONObject> callback);

    /**
     * 启动扫码分享登陆
     */
    public void startScanShareLogin(JSONObject options, ValueCallback<JSONObject> callback);

    /**
     * 启动支付成功界面
     */
    public void startPaySuccess(JSONObject options, ValueCallback<JSONObject> callback);

    /**
     * 启动轩辕十四天页面
     */
    public void startXuanyuanPage(JSONObject options, ValueCallback<JSONObject> callback);

    /**
     * 启动链接地址
     */
    public void openLink(JSONObject options, ValueCallback<JSONObject> callback);

    /**
     * 启动我的圈子页面
     */
    public void startMyCircle(JSONObject options, ValueCallback<JSONObject> callback);

    /**
     * 游戏分享
     */
    public void shareGame(JSONObject options, ValueCallback<JSONObject> callback);
}
