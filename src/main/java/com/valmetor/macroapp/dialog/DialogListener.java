/*
 * Callbacks a dialog fires for its confirm, extra and cancel choices.
 */
package com.valmetor.macroapp.dialog;

/**
 * 弹出框监听
 */
public interface DialogListener {
    public void onSure();
    public void onExtra();
    public void onCancel();
}
