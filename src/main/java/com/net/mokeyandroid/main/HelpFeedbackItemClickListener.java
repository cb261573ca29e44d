/*
 * Opens the answer screen for a tapped help question, passing the question's id to AnswerActivity
 * as an Intent extra.
 */
package com.net.mokeyandroid.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HelpFeedbackItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final Help_Feedback_Activity activity;

    HelpFeedbackItemClickListener(Help_Feedback_Activity help_feedback_activity) {
        activity = help_feedback_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity, AnswerActivity.class);
        // Ids are one-based strings: tapping the first row (position 0) sends "1", the fifth sends
        // "5".
        intent.putExtra("question_id", (new StringBuilder(String.valueOf(i + 1))).toString());
        activity.startActivity(intent);
    }
}
