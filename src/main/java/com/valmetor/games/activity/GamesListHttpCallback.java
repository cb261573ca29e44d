/*
 * A ResponseCallback for GamesListActivity whose success, start and error handlers are all empty,
 * so replies passed to it change nothing on the screen.
 */
package com.valmetor.games.activity;

import com.example.ichujian.http.ResponseCallback;

class GamesListHttpCallback implements ResponseCallback {
    final GamesListActivity activity;

    GamesListHttpCallback(GamesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {

    }

    @Override
    public void onStart(String content) {

    }

    @Override
    public void onError(String content) {

    }
}
