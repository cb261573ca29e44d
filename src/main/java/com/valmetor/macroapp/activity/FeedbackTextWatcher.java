/*
 * Keeps the feedback screen's character counter and commit button in step with the text box,
 * allowing 1 to 200 characters. onTextChanged stores the new text and updates the counter.
 * afterTextChanged, which TextWatcher calls after it, reads that stored text to choose the button
 * state and the counter color.
 */
package com.valmetor.macroapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.net.mokeyandroid.R;

class FeedbackTextWatcher implements TextWatcher {
    private int selectionEnd;
    private CharSequence text;
    private int selectionStart;
    final Macroapp_FeedbackActivity activity;

    FeedbackTextWatcher(Macroapp_FeedbackActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        this.text = sequence;
        // The counter reads length over 200; for example, 12 typed characters show 12/200.
        this.activity.feedbackCounter.setText((new StringBuilder(String.valueOf(this.activity.feedbackEdit.getText().length()))).append("/200").toString());
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        this.selectionStart = this.activity.feedbackEdit.getSelectionStart();
        this.selectionEnd = this.activity.feedbackEdit.getSelectionEnd();
        // Example: 0 characters disables commit; 201 characters disable it and switch the counter
        // to c43; 1 to 200 characters restore the note color and enable it.
        if (this.text.length() <= 0) {
            this.activity.updateCommitState(false);
        } else if (this.text.length() > 200) {
            this.activity.updateCommitState(false);
            this.activity.feedbackCounter.setTextColor(this.activity.getResources().getColor(R.color.c43));
        } else {
            this.activity.feedbackCounter.setTextColor(this.activity.getResources().getColor(R.color.common_tv_note));
            this.activity.updateCommitState(true);
        }
    }
}
