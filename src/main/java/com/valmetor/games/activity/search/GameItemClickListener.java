/*
 * Opens GamesAppDetail for a tapped search result, passing that game's C_ID as the "gid" extra.
 */
package com.valmetor.games.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.activity.GamesAppDetail;

class GameItemClickListener implements AdapterView.OnItemClickListener {
    final SearchGameFragment owner;

    GameItemClickListener(SearchGameFragment owner) {
        this.owner = owner;
    }

    // 列表条目点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(owner.getActivity(),
                GamesAppDetail.class);

        // The list position minus one gives the gameList index; DownloadReceiver maps the other
        // way with p + 1.
        intent.putExtra("gid",
                owner.gameListAdapter.getGameInfo(position - 1).C_ID);

        owner.startActivity(intent);
    }
}
