/*
 * Feedback screen. The title-bar commit icon starts disabled, with no background, the disabled
 * image and no click listener; updateCommitButton switches it, and FeedbackTextWatcher gets the
 * activity and the counter TextView so it can call updateCommitButton. Tapping commit shows a
 * toast if the text is empty and a network error dialog if offline. Otherwise submitFeedback shows
 * a progress dialog and POSTs the message with type "2", and FeedbackHttpCallback receives that
 * dialog.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.valmetor.games.dialog.InternetErrorDialog;
import com.valmetor.games.dialog.MessageDialog;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

public class Game_FeedbackActivity extends Activity implements View.OnClickListener {

    EditText feedbackEdit;

    InternetErrorDialog networkErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_feed_back);

        LinearLayout backLayout = null;
        ImageView icon = null;
        RelativeLayout topLayout = null;
        ImageView backImage = null;

        topLayout = (RelativeLayout) findViewById(R.id.top_rl);
        backLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
        backImage = (ImageView) findViewById(R.id.common_iv_back);
        icon = (ImageView) findViewById(R.id.common_iv_icon);
        TitleBarHelper.adaptIcons(this, false, topLayout, backLayout,
                backImage, icon);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                this.finish();
                break;

            case R.id.common_lv_icon:
                // Only an exactly empty string is caught here, which also guarantees that
                // submitFeedback can read charAt(0); text made only of spaces passes.
                if (feedbackEdit.getText().toString().equals("")) {
                    // Shows the hint toast for 3000 ms.
                    ToastUtil.makeText(this, getResources()
                                            .getString(
                                                    R.string.main_feedback_hint2),
                                    null,
                                    3000).show();
                } else {
                    if (!isNetworkAvailable()) {
                        showNetworkError();
                        // Returns before any request is made, so no dialog from submitFeedback is
                        // shown while offline.
                        return;
                    }
                    submitFeedback(feedbackEdit.getText().toString());

                }

                break;

            default:
                break;
        }

    }

    /**
     * When disabled, the click listener is removed, so taps on the icon do nothing; when enabled,
     * this activity handles them through the common_lv_icon case in onClick.
     */
    void updateCommitButton(boolean enable) {

        LinearLayout backLayout;
        ImageView icon;

        backLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
        icon = (ImageView) findViewById(R.id.common_iv_icon);
        if (enable == false) {

            backLayout.setBackground(null);
            icon.setImageDrawable(getResources().getDrawable(
                    R.drawable.main_feedback_commitdisabled));
            backLayout.setOnClickListener(null);
        } else {
            backLayout.setBackground(getResources().getDrawable(
                    R.drawable.game_back_select));
            icon.setImageDrawable(getResources().getDrawable(
                    R.drawable.main_feedback_commit));
            backLayout.setOnClickListener(this);
        }

    }

    private void initViews() {

        TextView topTitle = null;

        topTitle = ((TextView) findViewById(R.id.common_tv_text));
        topTitle.setText(getResources().getString(R.string.game_feedback));
        // The button starts disabled before the watcher is attached, so it matches the empty box.
        updateCommitButton(false);
        TextView tvFeedback = (TextView) findViewById(R.id.tv_feedback);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this, tvFeedback));

    }

    public void submitFeedback(String feedbackMsg) {

        String msg = feedbackMsg;
        // The dialog is handed to the HTTP callback so it can act on it once the reply arrives.
        final MessageDialog messageDialog = new MessageDialog(
                Game_FeedbackActivity.this, getResources().getString(
                R.string.game_feedback_commit));

        messageDialog.show();
        // 首字符为&时替换为a
        if (new Character(msg.charAt(0)).toString().equals("&")) {
            msg = msg.replaceFirst("&", "a");
        }

        ApiUrls uloadhttpClient = new SignedRequest(this, null, false);

        RequestParams params = new RequestParams();
        params.put("imei", SystemUtils
                        .getInstance().getDeviceId(this).replaceAll(" ", "-")
        );
        params.put("type", "2");
        params.put("content", msg);

        uloadhttpClient.requestPost(
                "http://www.appserver.example/AppService/user/feedback.action", params,
                new FeedbackHttpCallback(this, messageDialog));
    }

    private void showNetworkError() {
        // FeedbackLoginCallback gets the activity and acts when the dialog's buttons are used.
        networkErrorDialog = new InternetErrorDialog(
                Game_FeedbackActivity.this,
                Game_FeedbackActivity.this, getResources()
                .getString(R.string.common_network_error_title),
                getResources().getString(R.string.common_network_error),
                0,
                new FeedbackLoginCallback(this));
        networkErrorDialog.show();
    }

    private boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }

}
