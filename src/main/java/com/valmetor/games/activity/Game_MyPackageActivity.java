/*
 * Shows two lists on one screen: the gifts the current user already holds, and recommended gifts.
 * onCreate wires both lists to adapters, shows a loading dialog and sends two signed POST requests
 * keyed by the stored uid, and each response goes to a callback object that is given this
 * activity. Rows in the user's list always show the "already got" state with a view button. The
 * recommend adapter reports gift results back through onSuccess, which marks the matching
 * recommended gift and redraws that list.
 */
package com.valmetor.games.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.common.TitleBarHelper;
import com.example.ichujian.common.ToastUtil;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonListView;
import com.valmetor.games.activity.list.GameGiftAdapter;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Game_MyPackageActivity extends Activity implements View.OnClickListener,
        ResponseListener {
    /**
     * The upper list shows the user's own gifts through giftAdapter, and the lower list shows
     * recommendations through recommendAdapter.
     */
    CommonListView lvMyPackage;
    CommonListView lvRecommendGift;

    GiftAdapter giftAdapter;
    GameGiftAdapter recommendAdapter;

    /**
     * recommendGifts is handed to recommendAdapter in onCreate, and onSuccess edits its entries in
     * place before asking that adapter to redraw.
     */
    List<GameGiftInfo> userGifts = new ArrayList<>();
    List<GameGiftInfo> recommendGifts = new ArrayList<>();

    RelativeLayout emptyLayout;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 icon takes about 20
     * KB. Images skip the memory cache but are kept on disk, so a row scrolled back into view is
     * read from disk and not from the network.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
            .cacheOnDisc(true).build();

    int selectedIndex;

    LoadingDialog progressDialog;

    GiftDetailDialog networkDialog;
    GiftDetailDialog dialogHelper;

    /**
     * Replaced by a new SignedRequest on every load, so it only ever holds the request created
     * most recently.
     */
    ApiUrls httpClient;

    Valmetor_UserInfoDao userInfoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_mypackage_layout);
        progressDialog = new LoadingDialog(this);
        networkDialog = new GiftDetailDialog(this, this);
        TitleBarHelper.adaptIcons(this, true,
                (RelativeLayout) super.findViewById(R.id.top_rl),
                (LinearLayout) super.findViewById(R.id.common_lv_icon),
                (ImageView) super.findViewById(R.id.common_iv_back),
                (ImageView) super.findViewById(R.id.common_iv_icon));
        TextView titleText = (TextView) super
                .findViewById(R.id.common_tv_text);
        titleText.setText(getResources().getString(R.string.game_mypackage_title));
        lvMyPackage = (CommonListView) findViewById(R.id.lv_mypackage);
        lvRecommendGift = (CommonListView) findViewById(R.id.lv_recommend_gift);
        userInfoDao = new Valmetor_UserInfoDao(this);
        giftAdapter = new GiftAdapter(this);
        // The recommend adapter gets the shared dialog and this activity as its gift callback,
        // which is how onSuccess below is reached.
        recommendAdapter = new GameGiftAdapter(this, networkDialog);
        recommendAdapter.setGifts(recommendGifts);
        recommendAdapter.setGiftCallback(this);
        lvRecommendGift.setAdapter(recommendAdapter);

        // The loading dialog is shown before either request is sent.
        progressDialog.show();
        lvMyPackage.setAdapter(giftAdapter);
        // Runs before the requests go out, so emptyLayout is already assigned when responses come
        // back.
        initEmptyView();
        loadUserGifts();
        loadRecommendGifts();
        lvMyPackage.setOnItemClickListener(new MyGiftClickListener(this));
        lvRecommendGift.setOnItemClickListener(new RecommendGiftClickListener(this));
        // The network check comes after both requests were sent and only shows a 3-second toast,
        // so the requests are issued either way.
        if(!this.checkNetwork()){
            ToastUtil.makeText(this, this.getResources().getString(R.string.common_network_error), null, 3000).show();
        }
    }

    /**
     * Each call builds a fresh signed client and posts only the uid. The result goes to a
     * RecommendGiftCallback bound to this activity.
     */
    private void loadRecommendGifts() {
        httpClient = new SignedRequest(this, null, false);
        final String url = "http://www.gameservice.example/AppService/ekGame/recommendGift.action";
        RequestParams params = new RequestParams();
        params.put("uid", userInfoDao.getuid());
        httpClient.requestPost(url, params, new RecommendGiftCallback(this));
    }

    /**
     * Same pattern as loadRecommendGifts, but for the gifts the user already holds, answered by
     * MyGiftListCallback.
     */
    private void loadUserGifts() {
        httpClient = new SignedRequest(this, null, false);
        final String url = "http://www.gameservice.example/AppService/ekGame/usersGifts.action";
        RequestParams params = new RequestParams();
        params.put("uid", userInfoDao.getuid());
        httpClient.requestPost(url, params, new MyGiftListCallback(this));
    }

    /**
     * Only the back row is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lv_back:
                finish();
                break;
        }
    }

    private boolean checkNetwork() {
        return SystemUtils.getInstance().isNetworkConnected(this);
    }

    /**
     * The casts to LinearLayout.LayoutParams only succeed while the image and the text sit
     * directly inside a LinearLayout, and a different parent in the layout makes them throw
     * ClassCastException. The 40 margins are raw pixels, not dp.
     */
    private void initEmptyView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty);
        ImageView emptyImage = (ImageView) findViewById(R.id.iv_empty);
        LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) emptyImage
                .getLayoutParams();
        imageParam.topMargin = 40;
        emptyImage.setLayoutParams(imageParam);
        TextView emptyText = (TextView) findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) emptyText
                .getLayoutParams();
        textParam.bottomMargin = 40;
        emptyText.setLayoutParams(textParam);
        emptyText.setText(getResources().getString(R.string.game_packages_empty));
    }

    /**
     * Adapter for the user's gifts. It starts with an empty list, so it shows zero rows until
     * setGifts replaces the list and triggers a redraw.
     */
    class GiftAdapter extends BaseAdapter {
        Game_MyPackageActivity activity = Game_MyPackageActivity.this;
        private Context context;

        private List<GameGiftInfo> gifts = new ArrayList<GameGiftInfo>();

        public GiftAdapter(Context context) {
            this.context = context;
        }

        public void setGifts(List<GameGiftInfo> gifts) {
            this.gifts = gifts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return getGift(position);
        }

        /**
         * Throws IndexOutOfBoundsException for any position outside 0 to size-1.
         */
        public GameGiftInfo getGift(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever setGifts supplies a new list.
            return position;
        }

        /**
         * Recycles row views through a ViewHolder stored in the view tag. Every field is set again
         * on each bind, because a recycled row still carries text, colours and a listener from the
         * gift it showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            GameGiftInfo info = gifts.get(position);
            if (convertView == null) {
                // Inflating with a null parent means the root's layout_* attributes in the item
                // layout are not applied.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.game_gift_item_layout, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.iv_game_gift_item);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_game_gift_item_title);
                holder.stateView = (TextView) convertView
                        .findViewById(R.id.tv_game_gift_item_state);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_game_gift_item_content);
                holder.checkView = (TextView) convertView
                        .findViewById(R.id.tv_game_gift_item_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String url = info.C_LOGOURL;
            holder.titleView.setText(info.NAME);
            holder.checkView.setText(context.getResources().getString(R.string.game_gift_look));
            // View.setBackground needs API 16 or higher.
            holder.checkView.setBackground(context.getResources().getDrawable(R.drawable.game_btn_download));
            // Padding is zeroed after the background change because a background drawable that has
            // padding can replace the view's own padding.
            holder.checkView.setPadding(0, 0, 0, 0);
            holder.checkView.setOnClickListener(null);
            holder.checkView.setTextColor(context.getResources().getColor(R.color.c37));
            holder.stateView.setText(context.getResources().getString(R.string.game_gift_had_got));
            holder.contentView.setText(info.DEPICT);
            // The image loads asynchronously into the reused ImageView, using the disk-only cache
            // options above.
            imageLoader.displayImage(url, holder.imageView, displayOptions);
            // Each bind attaches a listener bound to this row's gift, so a recycled button never
            // acts on the gift it showed earlier.
            holder.checkView.setOnClickListener(new GiftButtonClickListener(this, info));
            return convertView;
        }
    }

    /**
     * Caches the five child views of a gift row so getView does not call findViewById again for
     * recycled rows.
     */
    class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView stateView;
        TextView contentView;
        TextView checkView;
    }

    /**
     * ResponseListener requires this callback, and nothing is done at request start.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(String content) {
        // The dialog got the gift (content is its id): set that recommended gift's action state to "3"
        if(content != null){
            // Compares from the response side, so gifts with a null ID never match, and every
            // entry with an equal ID is updated, not just the first.
            for (GameGiftInfo info : recommendGifts) {
                if (content.equals(info.ID)) {
                    info.ACTION = "3";
                }
            }
            // Redraws even when no gift matched.
            recommendAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Failures reported through this listener are ignored.
     */
    @Override
    public void onFailure(String msg) {

    }
}
