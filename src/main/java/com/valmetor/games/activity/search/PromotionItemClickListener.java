/*
 * Opens GameEventDetailActivity for a tapped promotion, passing its C_ID as "aid" and "no" as
 * "isold".
 */
package com.valmetor.games.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.activity.GameEventDetailActivity;
import com.valmetor.games.bean.Game_New_Bean;

class PromotionItemClickListener implements AdapterView.OnItemClickListener {

	final PromotionFragment outer;
	PromotionItemClickListener(PromotionFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Positions run one ahead of promotions, so position 1 opens promotions.get(0).
		intent.putExtra("aid", ((Game_New_Bean) outer.promotions.get(position - 1)).getC_ID());
		intent.putExtra("isold", "no");
		intent.setClass(outer.getActivity(), GameEventDetailActivity.class);
		outer.startActivity(intent);
	}
}
