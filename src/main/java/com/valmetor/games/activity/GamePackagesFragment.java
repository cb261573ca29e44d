/*
 * Shows the gift packs of the game held by the host GamesAppDetail and lets a signed-in user claim
 * a gift or draw a gift code. onCreateView builds the views, then loadGifts posts the uid and game
 * id and passes the reply to GiftListCallback. Row taps go through PackagesItemClickListener to
 * the GiftDetailDialog. The row button goes through PackagesGiftButtonClickListener to
 * handleGiftClick, which picks requestGift or drawGiftCode. The fragment is also that dialog's
 * ResponseListener: onSuccess marks the claimed gift as state "3" and refreshes the list.
 */
package com.valmetor.games.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonListView;
import com.valmetor.games.bean.GameAppDetailBean;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.SystemUtils;

public class GamePackagesFragment extends Fragment implements ResponseListener {
    public static final String TAG             = "Game_Packages_Fragment";
    /* View */
    CommonListView             giftListView;
    /**
     * The fragment's own list: onSuccess updates it, and PackagesItemClickListener indexes it by
     * row position. The adapter keeps a separate reference, set through setGifts.
     */
    List<GameGiftInfo>         gifts           = new ArrayList<GameGiftInfo>(); // 礼包数据。
    /* 网络请求 */
    ApiUrls                    httpClient;
    /* 其它 */
    GameAppDetailBean          appDetail;      // 游戏详情数据。
    /* 用户信息 */
    Valmetor_UserInfoDao               userInfoDao;

    /**
     * 礼包适配器
     */
    GiftListAdapter            giftAdapter;

    /**
     * 空数据提示布局
     */
    RelativeLayout             emptyLayout;
    ImageView                  emptyImage;
    TextView                   emptyText;

    /**
     * 领取礼包dialog
     */
    LoadingDialog              loadingDialog;
    /**
     * 当前点击的礼包位置，用于更新礼包状态
     */
    int                        selectedPosition;
    /**
     * 礼包详情弹窗
     */
    GiftDetailDialog           drawGiftDialog;

    /*
     * ******************************************************************* *
     * — 〔生命周期函数〕 — *
     * *******************************************************************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment with this fragment as its ResponseListener, so the dialog's
        // results arrive at onSuccess, onFailure and the other callbacks below.
        drawGiftDialog = new GiftDetailDialog(getActivity(), this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against the
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_packages_fragment, null);

        // The host must be a GamesAppDetail or this cast throws; its gameDetail supplies the game
        // id that loadGifts sends.
        appDetail = ((GamesAppDetail) getActivity()).gameDetail;
        loadingDialog = new LoadingDialog(getActivity());

        giftListView = (CommonListView) view.findViewById(R.id.lv_package_appdetail);

        // Shared client for the list request only; requestGift and drawGiftCode each build their
        // own.
        httpClient = new SignedRequest(getActivity(), null, false);

        userInfoDao = new Valmetor_UserInfoDao(getActivity());

        // appDetail, httpClient and userInfoDao must all be set before loadGifts runs further
        // down, because it reads each of them.
        giftAdapter = new GiftListAdapter();
        giftListView.setAdapter(giftAdapter);

        // 初始化提示布局
        initViews(view);

        // 加载礼包
        loadGifts();

        // 点击礼包的item
        giftListView.setOnItemClickListener(new PackagesItemClickListener(this));
       
        return view;
    }

    /*
     * ******************************************************************* *
     * — 〔加载数据〕 — *
     * *******************************************************************
     */

    /**
     * 加载该游戏的礼包数据
     */
    private void loadGifts() {
        // Posts the user id and the game's C_ID; the reply goes to a GiftListCallback bound to
        // this fragment.
        RequestParams params = new RequestParams();
        params.put("uid", userInfoDao.getuid());
        params.put("gid", appDetail.getC_ID());
        httpClient.requestPost("http://www.gameservice.example/AppService/game/gameGift.action", params,
                new GiftListCallback(this));
    }

    /*
     * ******************************************************************* *
     * — 〔初始化控件〕 — *
     * *******************************************************************
     */
    private void initViews(View v) {
        emptyLayout = (RelativeLayout) v.findViewById(R.id.ll_empty);
        emptyImage = (ImageView) v.findViewById(R.id.iv_empty);
        emptyText = (TextView) v.findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.game_no_gift_empty));

    }

    /*
     * ******************************************************************* *
     * — 〔功能实现函数〕 — *
     * *******************************************************************
     */

    /*
     * 判断指定包名的应用是否已安装
     */
    final boolean isPackageInstalled(String packageName) {
        // Null or empty names return false without any lookup. Otherwise getApplicationInfo throws
        // NameNotFoundException for an unknown package, which leaves the result false.
        boolean bHave = false;
        if (packageName != null && !"".equals(packageName)) {
            try {
                getActivity().getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                bHave = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return bHave;
    }

    /*
     * 检测网络是否连接
     */
    private boolean isNetworkAvailable() {
        SystemUtils instance = SystemUtils.getInstance();
        boolean networkConnected = instance.isNetworkConnected(getActivity());
        return networkConnected;
    }

    /*
     * ******************************************************************* *
     * — 〔请求网络〕 — *
     * *******************************************************************
     */
    /**
     * 领取礼包
     */

    private void requestGift(String id, final GiftListAdapter.GiftViewHolder holder) {

        // A fresh SignedRequest is used for each claim; the result goes to GiftClaimCallback
        // together with the row's holder.
        ApiUrls httpClient = new SignedRequest(getActivity(), "", false);
        RequestParams params = new RequestParams();
        params.put("uid", userInfoDao.getuid());
        params.put("gid", id);
        httpClient.requestGet("http://www.gameservice.example/AppService/game/getGift.action",
                params, new GiftClaimCallback(this,holder));
    }

    /*
     * 淘号请求
     */
    private void drawGiftCode(String Gid, final String contentTaohao) {
        // Same pattern for drawing a code; contentTaohao is passed to TaohaoGiftCallback
        // unchanged.
        ApiUrls httpClient = new SignedRequest(getActivity(), "", false);
        RequestParams params = new RequestParams();
        params.put("uid", userInfoDao.getuid());
        params.put("gid", Gid);
        httpClient.requestGet("http://www.gameservice.example/AppService/game/drawGiftCode.action", params,
                new TaohaoGiftCallback(this,contentTaohao));
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * Called with the id of the gift just claimed. Every gift whose getID matches is switched to
     * state "3" (view) and the list is redrawn, so its button then shows the view label.
     */
    @Override
    public void onSuccess(String giftId) {
        // 领到礼包时，更改该礼包的状态
        for (GameGiftInfo giftDetailBean : gifts) {
            // The loop never breaks, so every matching entry is changed, not only the first.
            if (giftDetailBean.getID().equals(giftId)) {
                giftDetailBean.ACTION = "3";
            }
        }
        giftAdapter.notifyDataSetChanged();
    }

    /*
     * ******************************************************************* *
     * — 〔自定义内部类〕 — *
     * *******************************************************************
     */
    /**
     * 礼包数据适配器
     */
    class GiftListAdapter extends BaseAdapter {
        final GamePackagesFragment fragment = GamePackagesFragment.this;
        /**
         * Rows come from this list, which setGifts replaces wholesale. setGifts only stores the
         * reference and does not notify the list view.
         */
        List<GameGiftInfo> gifts = new ArrayList<GameGiftInfo>();

        final void setGifts(List<GameGiftInfo> gifts) {
            this.gifts = gifts;
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the GameGiftInfo itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GiftViewHolder holder;
            // View-holder reuse: a new row is inflated and its three text views cached in the tag
            // only when no recycled view is given.
            if (view == null) {
                holder = new GiftViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.game_appdetail_packages_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_appdetail_name_gift_item);
                holder.contentView = (TextView) view.findViewById(R.id.tv_appdetail_content_gift_item);
                holder.actionView = (TextView) view.findViewById(R.id.tv_gamedetail_gift_item);
                view.setTag(holder);
            } else {
                holder = (GiftViewHolder) view.getTag();
            }

            GameGiftInfo bean = gifts.get(position);
            holder.nameView.setText(bean.getNAME());
            holder.contentView.setText(bean.getDEPICT());

            // A state other than "1", "2" or "3" leaves the button's text, background and colour
            // as they were on the recycled row.
            String action = bean.getACTION();// 礼包状态：1 领取，2 淘号，3 查看

            if ("1".equals(action)) {
                holder.actionView.setText(getResources().getString(R.string.game_gift_get));
                holder.actionView.setBackgroundResource(R.drawable.game_detail_btn_install);
                holder.actionView.setTextColor(getActivity().getResources().getColor(R.color.c2));
                holder.actionView.setPadding(0, 0, 0, 0);
            } else if ("2".equals(action)) {
                holder.actionView.setText(getResources().getString(R.string.game_gift_taohao));
                holder.actionView.setBackgroundResource(R.drawable.game_detail_btn_install);
                holder.actionView.setPadding(0, 0, 0, 0);
                holder.actionView.setTextColor(getActivity().getResources().getColor(R.color.c2));
            } else if ("3".equals(action)) {
                holder.actionView.setText(getActivity().getResources().getString(R.string.game_gift_look));
                // State "3" uses the download background instead of the install background shared
                // by "1" and "2".
                holder.actionView.setBackground(getActivity().getResources().getDrawable(R.drawable.game_detail_btn_download));
                holder.actionView.setOnClickListener(null);
                holder.actionView.setPadding(0, 0, 0, 0);
                holder.actionView.setTextColor(getActivity().getResources().getColor(R.color.c2));
            }
            // Set after the branches for every state, so the listener always carries the current
            // action, gift and holder.
            holder.actionView.setOnClickListener(new PackagesGiftButtonClickListener(this, action,bean,holder));

            return view;
        }

        /**
         * 检测网络，领取或淘号状态
         * 
         * @param holder
         */
        public void handleGiftClick(String appPackage, GiftViewHolder holder, String content) {
            // With a network, the loading dialog opens first. A non-null holder then means a claim
            // through requestGift, and a null holder means a code draw through drawGiftCode with
            // content. Without a network, only a toast is shown.
            if (isNetworkAvailable()) {
                loadingDialog.show();
                if (holder != null) {
                    requestGift(appPackage, holder);
                } else {
                    drawGiftCode(appPackage, content);
                }
            } else {
                // Checked so getActivity and its resources are used for the toast only while the
                // fragment is attached.
                if (isAdded()) {
                    ToastUtil.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.common_network_error_title), null, 0)
                            .show();
                }

            }
        }
        
        /**
         * Caches the three row text views so getView avoids repeated findViewById calls.
         */
        class GiftViewHolder {
            TextView nameView;
            TextView contentView;
            TextView actionView;
        }

    }
}
