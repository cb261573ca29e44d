/*
 * Opens Game_H5_moreTypes for one boutique category, passing its C_CID as "id" and its C_NAME as
 * "name". The activity is started from the fragment's host activity, so the fragment must still be
 * attached when clicked.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;

import com.valmetor.games.bean.Game_Boutique_Types_Bean;

class TypeMoreClickListener implements View.OnClickListener {
	final H5BoutiqueFragment fragment;
	private final Game_Boutique_Types_Bean boutiqueType;

	TypeMoreClickListener(H5BoutiqueFragment boutiqueFragment2, Game_Boutique_Types_Bean type) {
		fragment = boutiqueFragment2;
		boutiqueType = type;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), Game_H5_moreTypes.class);
		intent.putExtra("id", boutiqueType.getC_CID());
		intent.putExtra("name", boutiqueType.getC_NAME());
		fragment.getActivity().startActivity(intent);
	}
}
