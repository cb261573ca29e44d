/*
 * Shows every shop category in a grid and opens the product list for a tapped category.
 * onActivityCreated first binds typeGrid to an adapter built over typeList, then posts the
 * category request. BuyTypeLoadCallback is handed this fragment, so it can reach the shared
 * typeList and typeAdapter. Taps go to BuyTypeItemClickListener, which reads the same typeList by
 * position.
 */
package com.net.mokeyandroid.main.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.adapter.BuyTypeGridAdapter;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BuyTypeFragment extends Fragment{
    GridView typeGrid;
    BuyTypeGridAdapter typeAdapter;
    /**
     * Empty-state view, found in the fragment's own inflated layout.
     */
    RelativeLayout emptyLayout;

    private ApiUrls httpClient;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
            .build();
    /**
     * The same list is given to the adapter and read by position in BuyTypeItemClickListener, so
     * its order has to match the grid's items.
     */
    List<BUY_Type_Bean> typeList = new ArrayList<>();

    /**
     * Created during field initialization, so it exists before initGrid attaches it to the grid.
     */
    AdapterView.OnItemClickListener itemClickListener = new BuyTypeItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.buytypefragment, group, false);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // initGrid runs first so that typeAdapter and typeGrid exist before loadTypes sends the
        // request.
        initGrid();
        loadTypes();
    }

    private void initGrid() {
        // Looked up in the activity, so the activity's layout must hold buytype_grid.
        typeGrid = (GridView) getActivity().findViewById(R.id.buytype_grid);
        typeAdapter = new BuyTypeGridAdapter(getActivity(), displayOptions, typeGrid, typeList);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(itemClickListener);
    }

    private void loadTypes() {
        // Each call builds a new client.
        httpClient = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("username", BuyFragmentActivity.url);
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/category.action", params, new BuyTypeLoadCallback(this));
    }
}
