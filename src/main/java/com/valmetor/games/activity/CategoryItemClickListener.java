/*
 * Reacts to taps in the category list. It highlights the tapped row and replaces the content
 * container with a new CategoryFragment that receives that category's name as title and its id as
 * cid. The activity's selectedPosition records the row last shown.
 */
package com.valmetor.games.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.activity.list.GameCategoryAdapter;
import com.valmetor.games.category.CategoryFragment;
import com.net.mokeyandroid.R;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final Games_app_categoryActivity activity;
    private final GameCategoryAdapter adapter;

    CategoryItemClickListener(Games_app_categoryActivity activity, final GameCategoryAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row already shown does nothing, so no fragment is rebuilt; for example, with
        // position 2 selected, a second tap on row 2 is skipped.
        if (activity.selectedPosition != position) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            FragmentManager fragmentManager = activity.getFragmentManager();
            CategoryFragment categoryFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            // The tapped position indexes categoryList directly, so adapter rows must stay in the
            // same order as that list.
            bundle.putString("title", activity.categoryList.get(position).getC_NAME());
            bundle.putString("cid", activity.categoryList.get(position).getC_ID());
            categoryFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_games_category_app_info, categoryFragment);
            fragmentTransaction.commit();
            // Stored last, so that the next tap on this same row is skipped by the guard above.
            activity.selectedPosition = position;
        }
    }
}
