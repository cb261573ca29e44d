/*
 * Wraps a ResponseCallback for POST requests so the owning SignedRequest's loading dialog closes
 * after the delegate has handled success or error.
 */
package com.example.ichujian.http;

class DialogDismissCallbackB implements ResponseCallback {
    private final ResponseCallback delegate;
    final SignedRequest owner;

    DialogDismissCallbackB(SignedRequest owner, ResponseCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String content) {
        // The delegate is notified first; the dialog closes only when the owner was built with
        // showLoading set.
        this.delegate.onSuccess(content);
        if (this.owner.showLoading) {
            this.owner.hideDialog();
        }
    }

    @Override
    public void onStart(String content) {
    }

    @Override
    public void onError(String content) {
        this.delegate.onError(content);
        if (this.owner.showLoading) {
            this.owner.hideDialog();
        }
    }
}
