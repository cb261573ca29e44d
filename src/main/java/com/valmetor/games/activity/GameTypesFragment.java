/*
 * Shows the list of game categories. onCreate builds a signed HTTP client. onCreateView inflates
 * the layout, binds an adapter to the shared types list and posts the category request, whose
 * reply goes to GameTypesResponseHandler with this fragment. Tapping a category opens
 * Game_Type_More through TypeItemClickListener.
 */
package com.valmetor.games.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.ichujian.http.SignedRequest;
import com.valmetor.games.activity.list.GameTypesAdapter;
import com.valmetor.games.bean.Game_Types_Bean;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class GameTypesFragment extends Fragment {

    private ListView listView;
    /**
     * Created empty in the constructor, so the adapter can hold it before any data arrives.
     */
    List<Game_Types_Bean> types;
    com.example.ichujian.http.ApiUrls httpClient;
    GameTypesAdapter adapter;

    public GameTypesFragment() {
        types = new ArrayList<>();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built in onCreate because the Fragment lifecycle runs onCreate before onCreateView,
        // where loadCategories needs the client.
        httpClient = new SignedRequest(getActivity(), null, false);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_types, viewgroup, false);
        initViews(view);
        // Views and adapter are set up before the request is sent. The request runs again each
        // time the view is recreated.
        loadCategories();
        return view;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_types);
        adapter = new GameTypesAdapter(getActivity());
        adapter.setItems(types);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TypeItemClickListener(this));
    }

    private void loadCategories() {
        // POST with no parameters. The handler receives this fragment so it can update the shared
        // list and adapter.
        httpClient.requestPost("http://www.gamestore.example/AppService/ekGame/categoryList.action", null, new GameTypesResponseHandler(this));
    }
}
