/*
 * Opens GameEventDetailActivity for one activity bean, passing its C_ID as "aid" and "isold" set
 * to "no". The owning adapter's context is used both to build and to start the intent.
 */
package com.valmetor.games.activity.list;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.activity.GameEventDetailActivity;
import com.valmetor.games.bean.Game_New_Bean;

class ActivityClickListener implements View.OnClickListener {
    final ActivitiesAdapter adapter;
    private final Game_New_Bean bean;

    ActivityClickListener(ActivitiesAdapter activitiesAdapter, Game_New_Bean dataItem) {
        adapter = activitiesAdapter;
        bean = dataItem;
    }

    @Override
    public void onClick(View v) {

        Intent in = new Intent();
        in.putExtra("aid", bean.getC_ID());
        in.putExtra("isold", "no");
        in.setClass(adapter.context, GameEventDetailActivity.class);
        adapter.context.startActivity(in);
    }
}
