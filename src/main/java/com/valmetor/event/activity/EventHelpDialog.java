/*
 * Dialog that shows help content in a WebView. onCreate inflates the layout, installs a client
 * that keeps link navigation inside the view, then posts a request whose reply listener loads the
 * returned URL into webView. The confirm button only dismisses the dialog. The webView and context
 * fields are package-visible because EventHelpDialogResponseListener reads them.
 */
package com.valmetor.event.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

public class EventHelpDialog extends Dialog implements View.OnClickListener {

    WebView webView;
    private Button sureButton;
    Context context;

    public EventHelpDialog(Context context) {
        super(context, R.style.customerDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_webdialog_layout);
        webView = (WebView) findViewById(R.id.wv_dialog);
        // The client is set before loadHelpInfo, so the page loaded later by the listener, and any
        // link followed in it, stays in this WebView.
        webView.setWebViewClient(new EventHelpDialogWebViewClient(this));
        loadHelpInfo();
        sureButton = (Button) findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
    }

    private void loadProtocol() {
        webView.loadUrl("file:///android_asset/user_protocol.html");
    }

    private void loadHelpInfo() {
        ApiUrls loginClient = new SignedRequest(context, null, false);
        RequestParams params = new RequestParams();
        String[] activationCode = PelreRexApplication.getInstance().getMainHelper().getActivationCode();
        // sup is added only when an activation code exists; it is characters 5 to 10 of the second
        // element, so that element must be at least 11 characters long or substring throws.
        if (activationCode != null) {
            params.put("sup", activationCode[1].substring(5, 11));
        }
        params.put("type", "1");
        loginClient.requestPost("http://service.example/AppService/app/ekHelpInfo.action", params,
                new EventHelpDialogResponseListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                this.dismiss();
                break;

            default:
                break;
        }
    }
}
