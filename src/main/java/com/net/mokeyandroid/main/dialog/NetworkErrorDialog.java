/*
 * Shows a caller-supplied title and message with one visible button and reports the outcome
 * through a ConfirmCallback. The button dismisses the dialog and then calls onConfirm, while a
 * cancel, such as the back key, calls onDismiss after the normal cancel. Outside touches are
 * ignored; this is set in the constructor, so it holds from the first show.
 */
package com.net.mokeyandroid.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.ichujian.callback.ConfirmCallback;
import com.net.mokeyandroid.R;

public class NetworkErrorDialog extends Dialog implements android.view.View.OnClickListener {

    String title;
    String content;

    TextView titleView;
    TextView contentView;
    TextView closeView;

    Button setNetworkButton;
    Context context;
    /**
     * Must be non-null, because onClick and cancel call it without a check.
     */
    ConfirmCallback listener;

    public NetworkErrorDialog(Context context, String title, String content, ConfirmCallback listener) {
        super(context, R.style.customerDialog);
        this.context = context;
        this.content = content;
        this.title = title;
        this.listener = listener;
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_intenet_error_dialog_layout);
        titleView = (TextView) findViewById(R.id.tv_qrdialog_title);
        contentView = (TextView) findViewById(R.id.tv_qrdialog_content);
        setNetworkButton = (Button) findViewById(R.id.btn_qrdialog_setintenet);
        setNetworkButton.setOnClickListener(this);
        closeView = (TextView) findViewById(R.id.btn_qrdialog_close);
        closeView.setOnClickListener(this);

        titleView.setText(title);
        contentView.setText(content);
        // This label is replaced a few lines down by main_openstatus_btn, so the later text is
        // what appears.
        setNetworkButton.setText(context.getResources().getString(R.string.common_errorDlg_setintenet));
        closeView.setText(context.getResources().getString(R.string.common_cancel));
        // The close view is hidden, so onCancel is not reached from the UI.
        closeView.setVisibility(View.GONE);
        setNetworkButton.setText(context.getResources().getString(R.string.main_openstatus_btn));
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the listener sees it already
        // closed.
        if (v.getId() == R.id.btn_qrdialog_setintenet) {
            dismiss();
            listener.onConfirm();

        } else if (v.getId() == R.id.btn_qrdialog_close) {
            dismiss();
            listener.onCancel();
        }
    }

    /**
     * Cancel paths such as the back key end here and report onDismiss. The button paths call
     * dismiss() directly, which does not go through cancel(), so they never reach this override.
     */
    @Override
    public void cancel() {
        super.cancel();
        listener.onDismiss();
    }
}
