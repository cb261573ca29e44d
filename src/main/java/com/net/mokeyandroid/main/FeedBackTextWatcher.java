/*
 * Watches the feedback text box to keep a "length/200" counter current and to enable the submit
 * button only while the text has 1 to 200 characters, coloring the counter with the feed_back
 * color once the limit is passed.
 */
package com.net.mokeyandroid.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.net.mokeyandroid.R;

class FeedBackTextWatcher implements TextWatcher {

    final FeedBackActivity activity;
    /**
     * Latest text seen by onTextChanged, read by afterTextChanged to decide the submit button
     * state.
     */
    private CharSequence text;
    private final TextView counterView;
    private int selectionStart;
    private int selectionEnd;

    FeedBackTextWatcher(FeedBackActivity feedbackactivity, TextView textview) {
        activity = feedbackactivity;
        counterView = textview;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        text = charsequence;
        // Counts from the edit field itself, so a 5-character message shows "5/200".
        counterView.setText((new StringBuilder(String.valueOf(activity.feedbackEdit.getText().length())))
                .append("/200").toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    @Override
    public void afterTextChanged(Editable editable) {
        selectionStart = activity.feedbackEdit.getSelectionStart();
        selectionEnd = activity.feedbackEdit.getSelectionEnd();
        // Example: empty text disables submit; 201 characters disables it and colors the counter;
        // exactly 200 keeps submit enabled with the note color.
        if (text.length() <= 0) {
            activity.setSubmitEnabled(false);
        } else if (text.length() > 200) {
            activity.setSubmitEnabled(false);
            counterView.setTextColor(activity.getResources().getColor(R.color.feed_back));
        } else {
            counterView.setTextColor(activity.getResources().getColor(R.color.common_tv_note));
            activity.setSubmitEnabled(true);
        }
    }
}
