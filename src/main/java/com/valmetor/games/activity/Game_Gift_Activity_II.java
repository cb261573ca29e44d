/*
 * Shows two gift lists, hot and new. Each is fetched from the same gift-category endpoint with a
 * different cid and drawn through its own GameGiftAdapter. onCreate sets up the title bar, the
 * lists and the empty view, then calls loadData only when a network is reported; loadData shows a
 * loading dialog and sends the hot-list request, whose reply goes to a handler built with this
 * activity. Both adapters share one GiftDetailDialog and report back through the ResponseListener
 * methods here. In onSuccess the claimed gift is marked in whichever list currentTab selects, and
 * that adapter is redrawn.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonListView;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.activity.list.GameGiftAdapter;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.example.ichujian.dialog.LoadingDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Game_Gift_Activity_II extends Activity implements View.OnClickListener, ResponseListener {

    private LinearLayout backLayout, iconLayout;
    private ImageView iconImage;
    private TextView titleText;
    /**
     * The hot and new list views share itemClickListener, and each gets its adapter only when
     * showHotGifts or showNewGifts runs.
     */
    CommonListView hotGiftList, newGiftList;
    List<GameGiftInfo> hotGifts = new ArrayList<>();
    List<GameGiftInfo> newGifts = new ArrayList<>();
    List<GameGiftInfo> cachedHotGifts = new ArrayList<>();
    List<GameGiftInfo> cachedNewGifts = new ArrayList<>();

    RelativeLayout emptyLayout;
    LinearLayout hotListLayout, newListLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Built with this activity as both context and listener and passed to both adapters, so gift
     * actions started from either list come back to this activity.
     */
    GiftDetailDialog dataHelper;
    GameGiftAdapter hotAdapter;
    GameGiftAdapter newAdapter;

    LoadingDialog loadingDialog;

    private Valmetor_UserInfoDao userDao;
    /**
     * One listener instance serves both lists; it is created during field initialisation, so it
     * already exists when initViews attaches it.
     */
    AdapterView.OnItemClickListener itemClickListener = new GiftIIItemClickListener(this);
    /**
     * Selects which list onSuccess updates: 0 is the hot list and 1 the new list. Any other value
     * leaves both untouched. It starts at 0.
     */
    int currentTab;
    int unusedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_gift_activity_layout);
        userDao = new Valmetor_UserInfoDao(Game_Gift_Activity_II.this);
        dataHelper = new GiftDetailDialog(Game_Gift_Activity_II.this, Game_Gift_Activity_II.this);

        RelativeLayout tr = (RelativeLayout) findViewById(R.id.top_rl);
        LinearLayout ll = (LinearLayout) findViewById(R.id.common_lv_icon);
        ImageView imageIcon = (ImageView) findViewById(R.id.common_iv_back);
        ImageView image = (ImageView) findViewById(R.id.common_iv_icon);
        // Fits the back and icon views of the title bar before the other views are looked up.
        TitleBarHelper.adaptIcons(this, false, tr, ll, imageIcon, image);

        // dataHelper must already exist here, because initViews passes it to both adapters, and
        // those adapters are what showHotGifts, showNewGifts and onSuccess use.
        initViews();
        initEmptyViews();

        // Without a connection nothing is requested and only a toast is shown, so neither list
        // ever gets an adapter.
        if (isNetworkAvailable()) {
            loadData();
        } else {
            ToastUtil.makeText(this, getResources().getString(R.string.common_network_error_title), null, 0).show();
        }
    }

    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.common_tv_text);
        titleText.setText(getResources().getString(R.string.game_packages));

        iconImage = (ImageView) findViewById(R.id.common_iv_icon);
        backLayout = (LinearLayout) findViewById(R.id.common_lv_back);
        iconImage.setBackgroundResource(R.drawable.game_search);
        iconLayout = (LinearLayout) findViewById(R.id.common_lv_icon);
        hotListLayout = (LinearLayout) findViewById(R.id.hot_list);
        newListLayout = (LinearLayout) findViewById(R.id.new_list);

        hotGiftList = (CommonListView) this.findViewById(R.id.lv_hot_gift);
        newGiftList = (CommonListView) this.findViewById(R.id.lv_new_gift);
        hotGiftList.setOnItemClickListener(itemClickListener);
        newGiftList.setOnItemClickListener(itemClickListener);
        // The two adapters share dataHelper but hold separate gift lists.
        hotAdapter = new GameGiftAdapter(this, dataHelper);
        newAdapter = new GameGiftAdapter(this, dataHelper);
    }

    private void initEmptyViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
        emptyImage = (ImageView) this.findViewById(R.id.iv_empty);
        emptyText = (TextView) this.findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.game_packages_empty1));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                finish();
                break;
            case R.id.common_lv_icon:
                Intent searchIntent = new Intent();
                searchIntent.setClass(Game_Gift_Activity_II.this, Game_Gift_Search.class);
                startActivity(searchIntent);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // A new LoadingDialog is created for every load; this method only shows it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        fetchHotGifts();
    }

    private void fetchHotGifts() {
        ApiUrls httpClient = new SignedRequest(Game_Gift_Activity_II.this, null, false);
        RequestParams params = new RequestParams();
        params.put("uid", userDao.getuid());
        // This request differs from fetchNewGifts only in its cid and in handing the reply to
        // HotGiftHttpCallback.
        params.put("cid", "11");
        String giftUrl = "http://www.service.example/AppService/ekGame/giftsCategoryDetail.action";

        httpClient.requestGet(giftUrl, params, new HotGiftHttpCallback(this));
    }

    /**
     * Package-visible and final, so other classes in this package can start the new-list request.
     */
    final void fetchNewGifts() {
        ApiUrls httpClient = new SignedRequest(Game_Gift_Activity_II.this, null, false);
        RequestParams params = new RequestParams();
        params.put("uid", userDao.getuid());
        params.put("cid", "10");
        String getGiftUrl = "http://www.service.example/AppService/ekGame/giftsCategoryDetail.action";

        httpClient.requestGet(getGiftUrl, params, new NewGiftHttpCallback(this));
    }

    final boolean isNetworkAvailable() {
        return SystemUtils.getInstance().isNetworkConnected(Game_Gift_Activity_II.this);
    }

    /**
     * Gives the gifts to hotAdapter, registers this activity as its gift callback, then attaches
     * the adapter to the given view. Calling it again replaces the adapter's gifts and re-attaches
     * the same adapter.
     */
    public void showHotGifts(ListView list, List<GameGiftInfo> gifts) {
        hotAdapter.setGifts(gifts);
        hotAdapter.setGiftCallback(this);
        list.setAdapter(hotAdapter);
    }

    public void showNewGifts(ListView list, List<GameGiftInfo> gifts) {
        newAdapter.setGifts(gifts);
        newAdapter.setGiftCallback(this);
        list.setAdapter(newAdapter);
    }

    /**
     * Start, finish and failure notices from the gift flow are ignored; only onSuccess changes
     * state.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(String desc) {
    }

    /**
     * Walks the list for the current tab, sets ACTION to "3" on every gift whose ID equals giftId
     * (so duplicates are all updated), then redraws that adapter. For example, with currentTab 1
     * and newGifts holding IDs a, b, a, a call with "a" updates entries 0 and 2 and leaves
     * hotGifts unchanged.
     */
    @Override
    public void onSuccess(String giftId) {
        if (currentTab == 0) {
            for (int i = 0; i < hotGifts.size(); i++) {
                GameGiftInfo giftInfo = new GameGiftInfo();
                // The entry is taken from the list itself, so the set call writes back the same
                // object that was just changed.
                giftInfo = hotGifts.get(i);
                if (giftInfo.getID().equals(giftId)) {
                    giftInfo.ACTION = "3";
                    hotGifts.set(i, giftInfo);
                }
            }
            hotAdapter.notifyDataSetChanged();
        } else if (currentTab == 1) {
            for (int i = 0; i < newGifts.size(); i++) {
                GameGiftInfo giftInfo = new GameGiftInfo();
                giftInfo = newGifts.get(i);
                if (giftInfo.getID().equals(giftId)) {
                    giftInfo.ACTION = "3";
                    newGifts.set(i, giftInfo);
                }
            }
            newAdapter.notifyDataSetChanged();
        }
    }
}
