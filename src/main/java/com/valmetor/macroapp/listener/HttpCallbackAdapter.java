/*
 * Implements ResponseCallback with empty methods, so a subclass overrides only the callbacks it
 * needs.
 */
package com.valmetor.macroapp.listener;

import com.example.ichujian.http.ResponseCallback;

/**
 * 回调的空实现
 */
 class HttpCallbackAdapter implements ResponseCallback{

    @Override
    public void onSuccess(String value) {
    }

    @Override
    public void onStart(String value) {
    }

    @Override
    public void onError(String value) {
    }

}
