/*
 * Appends one page of ranked games to RankingFragment and decides whether paging continues.
 * ResponseParser turns the response text into GameAppInfo objects.
 */
package com.valmetor.games.activity;

import android.util.Log;

import com.valmetor.games.common.ResponseParser;
import com.valmetor.games.bean.GameAppInfo;
import com.example.ichujian.http.ResponseCallback;

import java.util.List;

class RankResponseHandler implements ResponseCallback {
  final RankingFragment owner;

  RankResponseHandler(RankingFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onStart(String msg) {
  }

  @Override
  public void onSuccess(String str) {
    Log.e("tag", "----getH5Rank>>>>" + str);
    ResponseParser parser = new ResponseParser(this.owner.getActivity());
    parser.setResponseText(str);
    List<GameAppInfo> currentGames = parser.parseGameList(this.owner.getActivity());
    // A full page of 20 means more may follow
    if (currentGames.size() == 20) {
      // Registering the fragment again as load listener lets further pages be requested, and
      // pageIndex moves on by one, for example from 1 to 2.
      this.owner.listView.setOnLoadListener(this.owner);
      this.owner.pageIndex += 1;
    } else {
      // A short page, for example 7 items, removes the listener so no more loads are triggered.
      this.owner.listView.setOnLoadListener(null);
    }
    this.owner.games.addAll(currentGames);
    this.owner.listView.onLoadComplete();
    this.owner.adapter.setApps(this.owner.games);
  }

  @Override
  public void onError(String msg) {
    // On error, pageIndex and games stay as they are and only the loading state ends.
    this.owner.listView.onLoadComplete();
  }
}
