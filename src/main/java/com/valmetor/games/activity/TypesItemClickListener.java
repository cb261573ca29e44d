/*
 * Opens Game_H5_TypesInfo for the tapped category, passing its c_id and c_name as extras.
 */
package com.valmetor.games.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valmetor.games.bean.Game_Types_Bean;

class TypesItemClickListener implements AdapterView.OnItemClickListener {
  final TypesFragment owner;

  TypesItemClickListener(TypesFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes owner.types directly, so that list must hold the same items in the same
    // order as the adapter.
    Game_Types_Bean types_bean = (Game_Types_Bean)this.owner.types.get(position);
    Intent intent = new Intent(this.owner.getActivity(), Game_H5_TypesInfo.class);
    intent.putExtra("c_id", types_bean.getC_ID());
    intent.putExtra("c_name", types_bean.getC_NAME());
    this.owner.getActivity().startActivity(intent);
  }
}
