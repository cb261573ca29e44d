/*
 * Shows promotions for the current search id. onCreateView wires up the empty view, and
 * onActivityCreated binds a PromotionAdapter to the promotions list and requests type "2" results
 * from the search endpoint. PromotionCallback appends them and toggles the empty view, and
 * PromotionItemClickListener opens the one that is tapped.
 */
package com.valmetor.games.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.Game_All_Search_FragementActivity;
import com.valmetor.games.activity.list.PromotionAdapter;
import com.valmetor.games.bean.Game_New_Bean;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionFragment extends Fragment {

    PromotionAdapter promotionAdapter;
    CustomListView promotionList;
    /**
     * One list instance shared by the adapter, PromotionCallback and PromotionItemClickListener.
     * It is only ever cleared and appended to, never replaced.
     */
    List<Game_New_Bean> promotions = new ArrayList<>();

    private ImageView emptyImage;
    private TextView emptyText;
    RelativeLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_promotion_fragment, container, false);
        initEmptyView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        loadPromotions();
    }

    private void initList() {
        // Found through the activity, so this must run in onActivityCreated, after the activity's
        // views exist.
        promotionList = (CustomListView)getActivity().findViewById(R.id.promotion_list);
        promotionAdapter = new PromotionAdapter(getActivity(), promotions);
        promotionList.setAdapter(promotionAdapter);
        promotionList.setOnItemClickListener(new PromotionItemClickListener(this));
    }

    private void initEmptyView(View view) {
        emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
        emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.no_promotion_text));
    }


    private void loadPromotions() {
        // Cleared before the request so that PromotionCallback's addAll leaves only this
        // response's items.
        promotions.clear();
        ApiUrls http = new SignedRequest(getActivity(), "", false);
        RequestParams params = new RequestParams();
        // No uid is sent here, unlike the gift search on the same endpoint.
        params.put("gid", Game_All_Search_FragementActivity.searchId);
        params.put("type", "2");
        http.requestGet("http://api.example/AppService/ekGame/search.action", params, new PromotionCallback(this));
    }

}
