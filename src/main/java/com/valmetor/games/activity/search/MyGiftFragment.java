/*
 * Lists the current user's gifts. onActivityCreated creates the dialogs and HTTP client, wires up
 * the list and empty view, and posts a request keyed by the stored uid. GiftListCallback fills
 * gifts, passes that same list to GiftListAdapter and toggles emptyView. Each row's check button
 * opens the reusable detailDialog, while a row click opens a newly built dialog. The
 * ResponseListener methods are left empty, and the dialogs take the fragment as their listener.
 */
package com.valmetor.games.activity.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonListView;
import com.valmetor.games.bean.GameGiftInfo;
import com.valmetor.games.dialog.GiftDetailDialog;
import com.valmetor.games.dialog.ResponseListener;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends Fragment implements ResponseListener {
    CommonListView giftListView;
    LoadingDialog progressDialog;
    /**
     * Filled only by GiftListCallback and shared with the adapter after the first response. Row
     * clicks look up entries here by list position.
     */
    List<GameGiftInfo> gifts = new ArrayList<>();
    GiftListAdapter adapter;
    ApiUrls httpClient;
    RelativeLayout emptyView;
    Valmetor_UserInfoDao userDao;
    /**
     * Created once and reused by every row's check button.
     */
    GiftDetailDialog detailDialog;
    /**
     * Replaced with a new dialog on every row click.
     */
    GiftDetailDialog pendingDialog;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(false)
            .cacheOnDisc(true)
            .build();

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        LayoutInflater inflaters = LayoutInflater.from(getActivity());
        View view = inflaters.inflate(R.layout.game_my_gift_fragment_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        progressDialog = new LoadingDialog(getActivity());
        userDao = new Valmetor_UserInfoDao(getActivity());
        detailDialog = new GiftDetailDialog(getActivity(), this);
        httpClient = new SignedRequest(getActivity(), null, false);
        // The views are set up before requestGifts because GiftListCallback writes to adapter and
        // emptyView.
        initListView();
        initEmptyView();
        requestGifts();
    }

    private void initListView(){
        // Looked up through the activity, which works here because by onActivityCreated this
        // fragment's view is attached to the activity's hierarchy.
        giftListView = (CommonListView) getActivity().findViewById(R.id.lv_mypackage);

        adapter = new GiftListAdapter(getActivity());
        giftListView.setAdapter(adapter);

        // item的监听
        giftListView.setOnItemClickListener(new MyGiftItemClickListener(MyGiftFragment.this));
    }

    private void requestGifts(){
        RequestParams params = new RequestParams();
        // The uid stored in Valmetor_UserInfoDao selects whose gifts are returned.
        params.put("uid", userDao.getuid());
        String url = "http://www.game-api.example/AppService/ekGame/usersGifts.action";
        httpClient.requestPost(url, params, new GiftListCallback(MyGiftFragment.this));
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String result) {
    }

    private void initEmptyView() {
        emptyView = (RelativeLayout) getActivity().findViewById(R.id.ll_empty);
        ImageView emptyIcon = (ImageView) getActivity().findViewById(R.id.iv_empty);
        // The casts require the empty icon and text to sit directly inside a LinearLayout. The 40
        // margins are raw pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyIcon.getLayoutParams();
        params.topMargin = 40;
        emptyIcon.setLayoutParams(params);
        TextView emptyText = (TextView) getActivity().findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
        params2.bottomMargin = 40;
        emptyText.setLayoutParams(params2);
        emptyText.setText(getResources().getString(R.string.game_packages_empty));
    }

    @Override
    public void onFailure(String msg) {
    }



    /**
     * The check button's listener reaches the fragment through outer.
     */
    class GiftListAdapter extends BaseAdapter {
        // enclosing fragment, used by the per-item click listeners
        final MyGiftFragment outer = MyGiftFragment.this;
        private Context context;
        /**
         * Starts empty so getCount returns 0 before the first response.
         */
        private List<GameGiftInfo> data = new ArrayList<>();

        public GiftListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Swaps in the given list reference without copying and redraws.
         */
        public void setData(List<GameGiftInfo> de){
            data = de;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            return getGift(position);
        }

        public GameGiftInfo getGift(int position)
        {
            return data.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            GameGiftInfo bean = data.get(position);
            GiftViewHolder viewHolder = null;
            // Inflates a row and its holder only when there is no recycled view; otherwise the
            // holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.game_gift_item_layout, null);
                viewHolder = new GiftViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_game_gift_item);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_game_gift_item_title);
                viewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_game_gift_item_state);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_game_gift_item_content);
                viewHolder.checkView = (TextView) convertView.findViewById(R.id.tv_game_gift_item_check);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (GiftViewHolder) convertView.getTag();
            String iconUrl = bean.C_LOGOURL;
            viewHolder.titleView.setText(bean.NAME);
            viewHolder.checkView.setText(context.getResources().getString(R.string.game_gift_look));
            viewHolder.checkView.setBackground(context.getResources().getDrawable(R.drawable.game_detail_btn_download));
            viewHolder.checkView.setPadding(0, 0, 0, 0);
            // Every field of a recycled row is reset on each bind, and its old click listener is
            // dropped before a new one is attached for this row's gift.
            viewHolder.checkView.setOnClickListener(null);
            viewHolder.checkView.setTextColor(context.getResources().getColor(R.color.c2));
            // Every row shows the same "got" state text, because the list holds only gifts the
            // user already has.
            viewHolder.stateView.setText(context.getResources().getString(R.string.game_gift_had_got));
            viewHolder.contentView.setText(bean.DEPICT);
            imageLoader.displayImage(iconUrl, viewHolder.icon, displayOptions);
            viewHolder.checkView.setOnClickListener(new GiftDetailClickListener(this, bean));
            return convertView;
        }
    }

    class GiftViewHolder
    {
        ImageView icon;
        TextView titleView;
        TextView stateView;
        TextView contentView;
        TextView checkView;
    }
}
