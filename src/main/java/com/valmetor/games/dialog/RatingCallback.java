/*
 * Reports a successful rating post to CommentDialog's listener as an int grade; start and error
 * are ignored.
 */
package com.valmetor.games.dialog;

import com.example.ichujian.http.ResponseCallback;

class RatingCallback implements ResponseCallback {
    final CommentDialog dialog;
    private final String grade;

    RatingCallback(CommentDialog commentdialog, String grade) {
        super();
        this.dialog = commentdialog;
        this.grade = grade;
    }

    @Override
    public void onStart(String flag) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onSuccess(String message) {
        // grade was built by String.valueOf from an int, so parseInt recovers the same value.
        dialog.listener.onRated(Integer.parseInt(grade));
    }
}
