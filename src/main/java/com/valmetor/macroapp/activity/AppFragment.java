/*
 * Shows a home page of apps: a grid of apps and a list of categories, where each category row
 * holds its own grid of apps. onResume calls loadData when either list is still empty and the
 * network is up. loadData shows the loading dialog and posts to the index endpoint with
 * AppFragmentHttpCallback. On success that callback replaces apps and types, dismisses the dialog
 * and calls refreshViews; on failure it makes emptyLayout visible. The retry button inside
 * emptyLayout hides it and calls loadData again, so the request cycle can repeat until both lists
 * are filled.
 */
package com.valmetor.macroapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.dialog.LoadingDialog;
import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonGridView;
import com.example.ichujian.view.CommonListView;
import com.valmetor.macroapp.adapter.GridAppAdapter;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.bean.MacroApp_TypesBean;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppFragment extends Fragment implements View.OnClickListener {
    /**
     * Package-private so AppFragmentHttpCallback.onError can make it visible when a request fails.
     */
    RelativeLayout emptyLayout;

    private TextView emptyText;
    private ImageView emptyImage;
    private Button flushButton;
    /**
     * Both lists are replaced as a whole by AppFragmentHttpCallback rather than filled in place;
     * onResume treats an empty list as not yet loaded.
     */
    List<MacroApp_AppInfo> apps = new ArrayList<>();
    List<MacroApp_TypesBean> types = new ArrayList<>();
    private ApiUrls httpClient;
    private CommonGridView appGrid;
    private CommonListView typesList;
    private GridAppAdapter homeAdapter;
    private LoadingDialog loadingDialog;
    private TypesAdapter typesAdapter;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Every image state (stub, empty URI, failure) shows the same default drawable; images are
     * cached on disc but not in memory, and the rounded displayer uses radius 0. Shared by the top
     * grid and by every category row grid.
     */
    private DisplayImageOptions imageOptions = (new DisplayImageOptions.Builder()).showStubImage(R.drawable.macroapp_default).showImageForEmptyUri(R.drawable.macroapp_default).showImageOnFail(R.drawable.macroapp_default).cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.macroapp_appfragment, container, false);
        // The client and dialog must exist before onResume can reach loadData.
        this.httpClient = new SignedRequest(this.getActivity(), null, false);
        this.loadingDialog = new LoadingDialog(this.getActivity());
        this.initViews(view);
        this.initEmptyView(view);
        return view;
    }

    public void onResume() {
        super.onResume();
        if (AppUtils.isNetworkAvailable((Context) this.getActivity())) {
            // Loads only while one of the lists is still empty, so resuming an already filled
            // fragment does not refetch; if the server returns an empty list, the request repeats
            // on every resume.
            if (this.apps.size() == 0 || this.types.size() == 0) {
                this.loadData();
            }
        } else {
            AppUtils.showNetworkError(this.getActivity());
        }

    }

    private void initViews(View view) {
        this.appGrid = (CommonGridView) view.findViewById(R.id.gv_home_page);
        this.typesList = (CommonListView) view.findViewById(R.id.lv_types);
        this.appGrid.setFocusable(false);
        this.appGrid.setFocusableInTouchMode(false);
        this.homeAdapter = new GridAppAdapter(this.getActivity(), this.imageLoader, this.imageOptions);
        // The adapters are created here but attached only in refreshViews, after data arrives.
        // TypesAdapter must not be attached before setTypes, because getCount reads its list.
        this.typesAdapter = new TypesAdapter();
    }

    private void initEmptyView(View view) {
        this.emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
        this.emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
        this.emptyText = (TextView) view.findViewById(R.id.tv_empty);
        this.flushButton = (Button) view.findViewById(R.id.btn_flush);
        this.flushButton.setOnClickListener(this);
        AppUtils.setEmptyView(this.emptyImage, R.drawable.macroapp_net_error, this.emptyText, this.getResources().getString(R.string.macroapp_net_error), this.flushButton, true);
    }

    private void loadData() {
        this.loadingDialog.show();
        RequestParams params = new RequestParams();
        // The request carries no parameters; the callback holds this fragment and writes its
        // results back into apps and types.
        this.httpClient.requestPost("http://www.service.example/AppService/mcrapp/index.action?", params, new AppFragmentHttpCallback(this));
    }

    /**
     * Guarded by isShowing, so the callback can call it twice without effect: once on success and
     * again from onError if parsing then fails.
     */
    final void dismissLoading() {
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Reattaches both adapters on each call so the views rebuild from the lists the callback has
     * just assigned.
     */
    final void refreshViews() {
        this.homeAdapter.setAppList(this.apps);
        this.appGrid.setAdapter(this.homeAdapter);
        this.typesAdapter.setTypes(this.types);
        this.typesList.setAdapter(this.typesAdapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_flush:
                // Hides the error placeholder before retrying; the callback shows it again if the
                // retry fails.
                this.emptyLayout.setVisibility(View.GONE);
                this.loadData();
            default:
        }
    }

    /**
     * Adapter for category rows; each row shows the category name, a "more" link and a nested grid
     * of that category's apps.
     */
    class TypesAdapter extends BaseAdapter {
        /**
         * Exposes the outer fragment so TypesMoreClickListener can start an activity from it.
         */
        final AppFragment fragment = AppFragment.this;
        List<MacroApp_TypesBean> types;

        public Object getItem(int position) {
            return getType(position);
        }

        private TypesAdapter() {
        }

        public void setTypes(List<MacroApp_TypesBean> types) {
            // A null list is ignored and the previous one is kept; otherwise the list is held by
            // reference, not copied.
            if (types != null) {
                this.types = types;
                this.notifyDataSetChanged();
            }

        }

        public int getCount() {
            return this.types.size();
        }

        public MacroApp_TypesBean getType(int position) {
            return this.types.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final MacroApp_TypesBean bean = this.types.get(position);
            TypesViewHolder holder;
            if (convertView == null) {
                // Inflates a row and caches its three child views in a holder tag, so recycled
                // rows skip the findViewById lookups.
                convertView = LayoutInflater.from(AppFragment.this.getActivity()).inflate(R.layout.macroapp_appfragment_subview, parent, false);
                holder = new TypesViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_typename);
                holder.moreText = (TextView) convertView.findViewById(R.id.tv_more);
                holder.gridView = (CommonGridView) convertView.findViewById(R.id.gv_content);
                convertView.setTag(holder);
            } else {
                holder = (TypesViewHolder) convertView.getTag();
            }

            String name = bean.getC_NAME();
            holder.titleText.setText(name);
            // A new listener bound to this row's bean replaces any listener a recycled row had, so
            // the link opens the category currently shown.
            holder.moreText.setOnClickListener(new TypesMoreClickListener(this, bean));
            holder.gridView.setFocusable(false);
            holder.gridView.setFocusableInTouchMode(false);
            // A fresh GridAppAdapter is built on every getView call, including for recycled rows,
            // and is filled with this category's own app list.
            GridAppAdapter appAdapter = new GridAppAdapter(AppFragment.this.getActivity(), AppFragment.this.imageLoader, AppFragment.this.imageOptions);
            appAdapter.setAppList(bean.getApps());
            holder.gridView.setAdapter(appAdapter);
            return convertView;
        }

        class TypesViewHolder {
            TextView titleText;
            TextView moreText;
            CommonGridView gridView;
        }
    }
}
