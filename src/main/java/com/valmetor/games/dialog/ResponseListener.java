package com.valmetor.games.dialog;

/**
 * Request lifecycle callbacks; onStart and onSuccess each receive a message string.
 */
public interface ResponseListener {
    public void onDismiss();
    public void onStart(String msg);
    public void onSuccess(String msg);
    public void onCancel();
}
