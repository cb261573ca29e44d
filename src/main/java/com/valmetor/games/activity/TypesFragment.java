/*
 * Fragment that lists game categories. When its view is created, it wires the list to a
 * GameTypesAdapter and an item listener, then posts a signed request. TypesResponseHandler later
 * replaces types and refreshes the adapter, and TypesItemClickListener reads the same types list
 * by position.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valmetor.games.activity.list.GameTypesAdapter;
import com.valmetor.games.bean.Game_Types_Bean;
import com.example.ichujian.http.SignedRequest;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class TypesFragment extends Fragment {
  GameTypesAdapter typesAdapter;
  ListView listView;
  /**
   * Starts empty so the adapter and the click listener have a list before the response arrives;
   * the handler later replaces this reference.
   */
  List<Game_Types_Bean> types = new ArrayList();

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.game_types, container, false);
    // The views must exist before loadTypes, because the response handler writes to typesAdapter.
    this.initViews(view);
    this.loadTypes();
    return view;
  }

  private void initViews(View view) {
    this.listView = (ListView) view.findViewById(R.id.lv_types);
    this.typesAdapter = new GameTypesAdapter(this.getActivity());
    this.typesAdapter.setItems(this.types);
    this.listView.setAdapter(this.typesAdapter);
    this.listView.setOnItemClickListener(new TypesItemClickListener(this));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public void loadTypes() {
    SignedRequest signedRequest = new SignedRequest(this.getActivity(), null, false);
    String url = "http://www.games-server.example/AppService/ekGame/h5CategoryList.action";
    // No form parameters are sent, and the reply goes to TypesResponseHandler for this fragment.
    signedRequest.requestPost(url, null, new TypesResponseHandler(this));
  }
}
