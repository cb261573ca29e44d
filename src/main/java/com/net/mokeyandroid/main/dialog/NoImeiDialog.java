/*
 * The layout carries no caller text, and only the confirm button gets a listener. The back key and
 * other cancels close the dialog without telling the listener, because cancel() is not overridden.
 */
package com.net.mokeyandroid.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;

/**
 * One-button notice; the confirm button closes it and then reports onConfirm.
 */
public class NoImeiDialog extends Dialog implements android.view.View.OnClickListener {

    Context context;

    Button confirmButton;
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    ConfirmCallback listener;

    public NoImeiDialog(Context context, ConfirmCallback listener) {
        super(context, R.style.customerDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_imei_layout);
        confirmButton = (Button) findViewById(R.id.btn_no_imei_commit);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_imei_commit:
                this.dismiss();
                listener.onConfirm();
                break;
            // This branch is reached only if some other view is given this listener, and it just
            // closes the dialog.
            default:
                this.dismiss();
                break;
        }
    }
}
