/*
 * Opens strategy details for a tapped search result. The tapped position indexes gameInfoList,
 * which SearchStrategyResponseHandler fills, and that entry's C_GID goes to
 * Game_Strategay_DetailActivity as "id". Without a network connection, a toast is shown instead.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ichujian.common.ToastUtil;
import com.valmetor.games.bean.Game_Information_Bean;
import com.net.mokeyandroid.R;

class SearchResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final Game_Strategy_Search activity;

    SearchResultItemClickListener(Game_Strategy_Search game_strategy_search) {

        super();
        activity = game_strategy_search;
        
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
         // The position is stored before the network check, so it is recorded even when the tap
         // ends in the offline toast.
         activity.unusedCount = i;
        if ( activity.isNetworkAvailable()) {
            Intent intent = new Intent( activity,
                    Game_Strategay_DetailActivity.class);
            // The position is used directly as the list index, so rows must match gameInfoList
            // one-to-one and in order.
            intent.putExtra("id", ((Game_Information_Bean)  activity.gameInfoList.get(i)).getC_GID());
             activity.startActivity(intent);
        } else {
            // Passes a duration of 0 to ToastUtil, where the other handlers pass 3000.
            ToastUtil
                    .makeText( activity,
                            activity.getResources().getString(
                                    R.string.common_network_error_title), null,
                            0).show();
        }
    }
}
