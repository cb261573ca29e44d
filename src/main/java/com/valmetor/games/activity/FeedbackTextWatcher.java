/*
 * Keeps a character counter and the commit button of Game_FeedbackActivity in step with the
 * feedback field, against a limit of 200 characters. onTextChanged stores the new text and writes
 * the "n/200" label. afterTextChanged then uses that stored text to choose the button state and
 * counter colour, so it relies on onTextChanged having run first.
 */
package com.valmetor.games.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.net.mokeyandroid.R;

class FeedbackTextWatcher implements TextWatcher {
    final Game_FeedbackActivity activity;
    private final TextView counterView;
    private CharSequence text;
    private int editStart;
    private int editEnd;

    FeedbackTextWatcher(Game_FeedbackActivity activity, TextView counterView) {
        this.activity = activity;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        this.text = s;

        counterView.setText(activity.feedbackEdit.getText().length() + "/" + 200);
    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart = activity.feedbackEdit.getSelectionStart();
        editEnd = activity.feedbackEdit.getSelectionEnd();

        // Example: 0 characters disables the button; 201 disables it and turns the counter to
        // colour c37; 1 to 200 enable it and restore the normal note colour.
        if (text.length() <= 0) {
            activity.updateCommitButton(false);
        } else if (text.length() > 200) {
            activity.updateCommitButton(false);
            counterView.setTextColor(activity.getResources().getColor(R.color.c37));
        } else {
            counterView.setTextColor(activity.getResources().getColor(R.color.common_tv_note));
            activity.updateCommitButton(true);
        }
    }
}
