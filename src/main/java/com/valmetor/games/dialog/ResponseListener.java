/*
 * Declares the four callbacks a caller implements to follow one gift request.
 */
package com.valmetor.games.dialog;

/**
 * 礼包请求的回调：开始、结束、领到礼包（礼包编号）、失败（说明）。
 */
public interface ResponseListener {
    public void onRequestStart();
    public void onFinish();
    public void onSuccess(String giftId);
    public void onFailure(String msg);
}
