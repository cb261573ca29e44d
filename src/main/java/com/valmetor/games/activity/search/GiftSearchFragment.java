/*
 * Shows gift search results for the current search id. onActivityCreated builds the DAO, loading
 * dialog, detail dialog and click listener. onResume then requests gifts through
 * GiftSearchCallback when none are held and the network is up, and that callback fills gifts and
 * calls showGifts. The package-private fields are shared with GiftItemClickListener and
 * GiftSearchCallback, and as the detail dialog's ResponseListener the fragment marks a gift when
 * onSuccess reports its id.
 */
package com.valmetor.games.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.games.activity.Game_All_Search_FragementActivity;
import com.valmetor.games.activity.list.GameGiftAdapter;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class GiftSearchFragment extends Fragment implements ResponseListener {

    CustomListView giftList;
    GameGiftAdapter giftAdapter;
    /**
     * Replaced by GiftSearchCallback on each successful search, and indexed by
     * GiftItemClickListener through selectedPosition.
     */
    List<GameGiftInfo> gifts;
    Valmetor_UserInfoDao userInfoDao;
    /**
     * Set by GiftItemClickListener to the tapped row's position minus one.
     */
    int selectedPosition;
    /**
     * Built with this fragment as its ResponseListener and handed to every new GameGiftAdapter.
     */
    GiftDetailDialog giftController;
    RelativeLayout emptyLayout;

    LoadingDialog loadingDialog;
    private LinearLayout giftListContainer;
    /**
     * Must equal the literal 100 that GiftItemClickListener passes to startActivityForResult.
     */
    private final int loginRequestCode = 100;
    private int selectedIndex;

    private List<View> giftViews = new ArrayList<View>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView emptyImage;
    private TextView emptyText;
    DisplayImageOptions displayOptions = new DisplayImageOptions
            .Builder()
            .showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo)
            .showImageOnFail(R.drawable.app_logo)
            .cacheInMemory(false).cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
            .build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_gift_fragment, container, false);
        initEmptyView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup happens here rather than in onCreateView because initGiftList finds the list
        // through the activity's view hierarchy.
        userInfoDao = new Valmetor_UserInfoDao(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        giftController = new GiftDetailDialog(getActivity(),this);
        initGiftList();
    }

    private void initEmptyView(View view) {
        emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
        emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.game_packages_empty1));
    }

    private void initGiftList() {
        // gifts is set to an empty list here, before onResume reads its size.
        gifts = new ArrayList<>();
        giftListContainer = (LinearLayout) getActivity().findViewById(R.id.game_gift_lv);
        giftList = (CustomListView) getActivity().findViewById(R.id.gift_list);
        giftList.setOnItemClickListener(new GiftItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no gifts are held, so coming back after a non-empty result does not
        // refetch. An empty result leaves gifts empty, so the next resume asks again, and with no
        // network nothing is requested.
        if (gifts.size() == 0 && hasNetwork()) {
            loadGifts();
        }
    }

    private void loadGifts() {
        ApiUrls http = new SignedRequest(getActivity(), null, false);
        RequestParams params = new RequestParams();
        params.put("uid", userInfoDao.getuid());
        params.put("gid", Game_All_Search_FragementActivity.searchId);
        // The same search endpoint serves PromotionFragment with type "2". Here it gets type "1"
        // plus the user id.
        params.put("type", "1");
        http.requestGet("http://api.example/AppService/ekGame/search.action", params, new GiftSearchCallback(this));
    }

    /**
     * A new adapter is built on every call, and giftAdapter always points to the latest one.
     * onSuccess relies on this having run at least once.
     */
    public void showGifts(ListView giftLv, List<GameGiftInfo> gifts) {
        giftAdapter = new GameGiftAdapter(getActivity(), giftController);
        giftAdapter.setGifts(gifts);
        giftAdapter.setGiftCallback(this);
        giftLv.setAdapter(giftAdapter);
    }

    final boolean hasNetwork() {
        return SystemUtils.getInstance().isNetworkConnected(getActivity());
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the login (loginRequestCode): redraw the list.
        switch (requestCode) {
            // The list is rebuilt from the gifts already held, without a new request.
            case loginRequestCode:
                showGifts(giftList, gifts);
                break;
        }
    }

    @Override
    public void onSuccess(String giftId) {
        // Every gift whose ID equals giftId gets ACTION "3", and then the current adapter redraws.
        for (int i = 0; i < gifts.size(); i++) {
            GameGiftInfo gameGift = new GameGiftInfo();
            gameGift = gifts.get(i);
            if (gameGift.getID().equals(giftId)) {
                gameGift.ACTION = "3";
                gifts.set(i, gameGift);
            }
        }
        giftAdapter.notifyDataSetChanged();
    }
}
