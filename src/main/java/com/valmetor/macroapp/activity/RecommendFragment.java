/*
 * Shows recommended apps as a grid inside a load-more scroll view, fetched from the server fifty
 * per page. onResume starts the first request when no apps are held; otherwise it re-reads each
 * app's collected flag from the local store. RecommendHttpCallback appends each page to the shared
 * apps list, advances pageNumber and turns load-more on or off. RecommendAdapter renders the list,
 * and its tile listeners write history and collections through collectionDao. A failed first page
 * replaces the grid with an error view whose retry button repeats the request.
 */
package com.valmetor.macroapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonGridView;
import com.example.ichujian.view.LoadMoreScrollView;
import com.valmetor.macroapp.db.MacroAppStore;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelrerex.common.DisplayUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class RecommendFragment extends Fragment implements View.OnClickListener, LoadMoreScrollView.OnLoadMoreListener {
    /**
     * Holds the inflated body view. The callback enables or disables load-more on this view.
     */
    LoadMoreScrollView loadMoreScrollView;
    /**
     * Local store for collections and history. The item click listeners reach it through the
     * adapter's fragment field.
     */
    MacroAppStore collectionDao;
    RelativeLayout recommendLayout;
    /**
     * The callback hides recommendLayout and shows this view when the first page fails.
     */
    RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button flushButton;
    private RecommendAdapter adapter;
    private CommonGridView gridView;
    /**
     * Next page to request, starting at 1. The callback increments it only after a full page of 50
     * arrives. A short page leaves it unchanged, and a retry after a failure resends the same
     * number.
     */
    int pageNumber = 1;
    /**
     * Every app loaded so far, in arrival order. The adapter holds this same list object, so
     * appending to it and calling setData is enough to update the grid.
     */
    List<MacroApp_AppInfo> apps = new ArrayList<>();
    private ApiUrls httpClient;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LoadingDialog loadingDialog;
    /**
     * Shows the default image while loading, for an empty URL and on failure. Images are cached on
     * disk only, and a rounded displayer with radius 0 draws square corners.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.macroapp_default).showImageForEmptyUri(R.drawable.macroapp_default)
            .showImageOnFail(R.drawable.macroapp_default).cacheInMemory(false).cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = new SignedRequest(getActivity(), null, false);
        collectionDao = new MacroAppStore(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.macroapp_loadmore_scrollview, container, false);
        initRecommendView(view);
        return view;
    }

    private void initRecommendView(View view){
        loadMoreScrollView = (LoadMoreScrollView) view.findViewById(R.id.sv_loadmore);
        // The body is inflated with no parent and later handed to the scroll view through
        // setBodyView.
        View bodyview = LayoutInflater.from(getActivity()).inflate(R.layout.macroapp_recommend_body, null, false);
        recommendLayout = (RelativeLayout) bodyview.findViewById(R.id.rl_recommend);
        gridView = (CommonGridView) bodyview.findViewById(R.id.gv_daily_selection);
        // The column width is a quarter of the value at index 1 of the screen size array; for
        // example, 1080 gives 270.
        int width =(DisplayUtils.getInstance().getScreenSize()[1]/4);
        gridView.setFocusable(false);
        gridView.setColumnWidth(width);
        gridView.setHorizontalSpacing(0);
        gridView.setFocusableInTouchMode(false);
        adapter = new RecommendAdapter();
        // The adapter is bound to the fragment's own apps list. That list is empty here unless
        // pages were loaded before the view was recreated.
        adapter.setData(apps);
        gridView.setAdapter(adapter);

        initEmptyView(bodyview);

        loadMoreScrollView.setBodyView(bodyview);
    }

    private void initEmptyView(View bodyview){
        emptyLayout = (RelativeLayout) bodyview.findViewById(R.id.ll_empty);
        emptyImage = (ImageView) bodyview.findViewById(R.id.iv_empty);
        emptyText = (TextView) bodyview.findViewById(R.id.tv_empty);
        flushButton = (Button) bodyview.findViewById(R.id.btn_flush);
        flushButton.setOnClickListener(this);
        // The empty view is preset with the network-error image and text. The callback's
        // first-page failure reveals it without changing its content.
        AppUtils.setEmptyView(emptyImage, R.drawable.macroapp_net_error, emptyText
                , getResources().getString(R.string.macroapp_net_error), flushButton, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a network connection nothing is requested and only the network error notice is
        // shown, even on the first resume.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // An empty list means no page has arrived yet, so the first request starts. Otherwise
            // only the collected flags are refreshed, which picks up store changes made since the
            // last resume.
            if (apps.size() == 0) {
                loadApps();
            } else {
                refreshCollectionState();
            }
        } else {
            AppUtils.showNetworkError(getActivity());
        }
    }

    private void loadApps() {
        // The blocking dialog appears only for the first page. Later pages rely on the scroll view
        // footer, which the callback hides.
        if (pageNumber == 1) {
            loadingDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("", "2");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", "50");
        // The response arrives asynchronously in RecommendHttpCallback, which reads pageNumber
        // again at that point to decide how to react.
        httpClient.requestPost("http://www.appcenter.example/AppService/mcrapp/collectionDetail.action", params, new RecommendHttpCallback(this));
    }

    /**
     * Dismisses only when the dialog is showing, so the callback can call this without checking
     * its state first.
     */
    final void dismissLoading(){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Overwrites each app's collection flag with the store's answer for its id, one lookup per
     * app. It then passes the list back to the adapter, so checkedStates is rebuilt and the grid
     * redraws.
     */
    final void refreshCollectionState(){
        for (int i = 0; i < apps.size(); i++) {
            MacroApp_AppInfo app = apps.get(i);
            app.setCollection(collectionDao.isCollected(app.getC_ID()));
        }
        adapter.setData(apps);
    }

    @Override
    public void onLoadMore() {
        loadApps();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flush:
                // Retry hides the error view and requests again with the unchanged pageNumber,
                // which still points at the page that failed.
                emptyLayout.setVisibility(View.GONE);
                loadApps();
                break;

        }
    }

    /**
     * Grid adapter over the fragment's apps list. setData keeps the list by reference and
     * snapshots each position's collected flag into checkedStates. getView reads that snapshot
     * rather than the app objects, so a flag change shows only after setData runs again.
     */
    class RecommendAdapter extends BaseAdapter {
        // Outer fragment, used by the item listeners
        final RecommendFragment fragment = RecommendFragment.this;
        List<MacroApp_AppInfo> apps;
        /**
         * Maps each position to its collected flag. It is rebuilt from scratch on every setData
         * and has an entry for each index of the list at that moment.
         */
        private Map<Integer, Boolean> checkedStates;

        @Override
        public Object getItem(int position) {
            return getAppAt(position);
        }

        private RecommendAdapter() {
        }

        public void setData(List<MacroApp_AppInfo> apps) {
            // A null list is ignored, and the previous data and states remain.
            if (apps != null) {
                this.apps = apps;
                checkedStates = new HashMap<>();
                for (int i = 0; i < this.apps.size(); i++) {
                    if (this.apps.get(i).isCollection()) {
                        checkedStates.put(i, true);
                    } else {
                        checkedStates.put(i, false);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Requires setData to have run with a non-null list; initRecommendView does this right
            // after constructing the adapter.
            return apps.size();
        }

        public MacroApp_AppInfo getAppAt(int index) {
            return apps.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AppViewHolder holder = null;
            final MacroApp_AppInfo app = apps.get(position);
            // A row is inflated only when no recycled view is passed in. The holder stored in the
            // tag then saves repeated findViewById calls on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.macroapp_recommend_item, parent, false);
                holder = new AppViewHolder();
                holder.logoView = (ImageView) convertView.findViewById(R.id.iv_applogo);
                holder.selectorView = (ImageView) convertView.findViewById(R.id.iv_selector);
                holder.collectionIcon = (ImageView) convertView.findViewById(R.id.iv_collection);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_appname);
                holder.collectLayout = (LinearLayout) convertView.findViewById(R.id.ll_collect);
                convertView.setTag(holder);
            } else {
                holder = (AppViewHolder) convertView.getTag();
            }

            // Besides the loader's own display, the listener sets the loaded bitmap on this
            // holder's logo view.
            imageLoader.displayImage(app.getC_LOGOURL(), holder.logoView, displayOptions, new RecommendImageListener(this, holder));

            // A fresh listener is attached on every bind, so a recycled row always acts on the app
            // now at this position.
            holder.selectorView.setOnClickListener(new AppDetailClickListener(this, holder, app));

            // setOnClickListener also makes the area clickable again. This undoes a
            // setClickable(false) left on a recycled row that was previously collected.
            if (!checkedStates.get(position)) {
                holder.collectionIcon.setImageResource(R.drawable.macroapp_uncollect);
                holder.collectLayout.setOnClickListener(new CollectClickListener(this, holder, app));
            } else {
                holder.collectionIcon.setImageResource(R.drawable.macroapp_collect);
                holder.collectLayout.setClickable(false);
            }

            holder.nameText.setText(app.getC_NAME());
            return convertView;
        }

        class AppViewHolder {
            ImageView logoView;
            ImageView selectorView;
            ImageView collectionIcon;
            TextView nameText;
            LinearLayout collectLayout;
        }
    }
}
