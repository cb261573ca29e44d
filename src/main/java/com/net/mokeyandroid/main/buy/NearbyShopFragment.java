/*
 * Lists nearby stores and obtains the device's position alongside them. onActivityCreated starts a
 * location client, builds the list with ShopListAdapter over nearbyShops, and posts the stores
 * request, whose NearbyShopCallback refills that list. The first non-null location fix is stored
 * in the static longitude and latitude fields, the adapter is refreshed, and the client is
 * stopped. onDestroy stops the client again.
 */
package com.net.mokeyandroid.main.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.adapter.ShopListAdapter;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;

import java.util.ArrayList;
import java.util.List;

public class NearbyShopFragment extends Fragment{
    RelativeLayout emptyLayout;
    ListView shopList;
    ShopListAdapter shopAdapter;

    private ApiUrls httpClient;

    List<BUY_Type_Bean> nearbyShops = new ArrayList<>();

    /**
     * Static, so the values are shared by all instances and keep the last fix after this fragment
     * is gone.
     */
    public static double longitude;
    public static double latitude;
    /**
     * Created during field initialization so it is ready to be registered in startLocation.
     */
    public MyLocationListener locationListener = new MyLocationListener();
    LocationClient locationClient;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.buyshopfragment, group, false);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // The location request, the list setup and the stores request are issued in this order.
        // The stores request does not wait for a fix.
        startLocation();
        initShopList();
        loadNearbyShops();
    }

    private void initShopList() {
        // Looked up in the activity, so the activity's layout must contain buyshop_list.
        shopList = (ListView) getActivity().findViewById(R.id.buyshop_list);
        shopAdapter = new ShopListAdapter(getActivity(), shopList, nearbyShops);
        shopList.setAdapter(shopAdapter);
    }

    /**
     * 加载附近门店地址
     */
    private void loadNearbyShops() {
        // Each call builds a new client.
        httpClient = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("username", BuyFragmentActivity.url);
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/storesNearby.action", params, new NearbyShopCallback(this));
    }

    private void startLocation() {
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // GPS is enabled, the coordinate type is set to bd09ll and a scan span of 5000 is set. The
        // listener still stops the client after its first non-null fix.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are ignored, and the client keeps running until a real one arrives.
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                Log.e("tag", "---longitude:" + longitude + "--latitude:" + latitude);
                shopAdapter.notifyDataSetChanged();
                // Stopping here means the position is taken once per start rather than tracked.
                locationClient.stop();
            }
        }

        public void handleLocation(BDLocation location) {

        }
    }

    @Override
    public void onDestroy() {
        // Also stopped here, which covers the case where no non-null fix arrived before the
        // fragment is destroyed.
        locationClient.stop();
        super.onDestroy();
    }
}
