package com.valmetor.games.dialog;

/**
 * Callbacks of a gift request: start, finish, the reply of the gift dialog ("Y" when the gift was
 * claimed) or a failure message, and refresh(giftId) when a list row got its gift.
 */
public interface ResponseListener {
    public void onRequestStart();
    public void onFinish();
    public void onSuccess(String msg);
    public void onFailure(String msg);
    public void refresh(String giftId);
}
