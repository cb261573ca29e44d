/*
 * Collects free-text feedback and posts it to the feedback endpoint. FeedbackTextWatcher watches
 * the text box and calls updateCommitState so the commit entry is enabled only for 1 to 200
 * characters. Tapping the entry rejects blank text, checks the network, then calls submitFeedback,
 * which sends the trimmed text with the device id. FeedbackHttpCallback closes the dialog, and on
 * success it finishes this activity.
 */
package com.valmetor.macroapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.macroapp.dialog.LoadingDialog;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;

import pelrerex.common.SystemUtils;

public class Macroapp_FeedbackActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private ImageView commitButton;
    private LinearLayout commitContainer;
    /**
     * Package-private so FeedbackTextWatcher can update the counter and read the text.
     */
    TextView feedbackCounter;
    EditText feedbackEdit;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.macroapp_feed_back);
        this.initViews();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_search:
                // Text that is blank after trimming gets a hint toast; the watcher counts raw
                // length, so text of only spaces still enables the entry.
                if (this.feedbackEdit.getText().toString().trim().equals("")) {
                    ToastUtil.makeText(this, this.getResources().getString(R.string.macroapp_feedback_hint2), null, 3000).show();
                } else if (this.checkNetwork()) {
                    this.submitFeedback(this.feedbackEdit.getText().toString().trim());
                } else {
                    AppUtils.showNetworkError(this);
                }
            default:
        }
    }

    /**
     * Looks up both views on every call, so it works before initViews stores any field and can be
     * called first there; ll_search is the same container that onClick treats as the commit entry.
     */
    void updateCommitState(boolean enabled) {
        this.commitContainer = (LinearLayout) this.findViewById(R.id.ll_search);
        this.commitButton = (ImageView) this.findViewById(R.id.iv_search);
        if (!enabled) {
            this.commitButton.setImageDrawable(this.getResources().getDrawable(R.drawable.macroapp_feedback_commitdisabled));
            this.commitContainer.setClickable(false);
        } else {
            this.commitButton.setImageDrawable(this.getResources().getDrawable(R.drawable.macroapp_feedback_commit));
            this.commitContainer.setClickable(true);
        }

    }

    private void initViews() {
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.titleView.setText(this.getResources().getString(R.string.macroapp_opinion_feedback));
        // Starts disabled because the text box begins empty and the watcher reacts only to
        // changes.
        this.updateCommitState(false);
        this.feedbackCounter = (TextView) this.findViewById(R.id.tv_feedback);
        this.feedbackEdit = (EditText) this.findViewById(R.id.feedback_edit);
        this.feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    public void submitFeedback(String content) {
        // A new dialog is created for each submission and handed to the callback, which dismisses
        // it.
        final LoadingDialog loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.macroapp_feedback_commit));
        loadingDialog.show();
        String text = content;
        // Removes one leading ampersand, so "&hello" becomes "hello". The content must be
        // non-empty for charAt(0); onClick ensures this by trimming and rejecting blank text.
        if ((new StringBuilder(String.valueOf(content.charAt(0)))).toString().equals("&")) {
            text = content.replaceFirst("&", "");
        }

        ApiUrls requestClient = new SignedRequest(this, null, false);
        RequestParams params = new RequestParams();
        // Spaces in the device id are replaced with hyphens.
        params.put("imei", SystemUtils.getInstance().getDeviceId(this).replaceAll(" ", "-"));
        params.put("type", "3");
        params.put("content", text);
        requestClient.requestPost("https://www.service.example/AppService/user/feedback.action", params, new FeedbackHttpCallback(this, loadingDialog));
    }

    private boolean checkNetwork() {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }
}
