/*
 * Shows the app categories as a grid inside a load-more scroll view. onResume requests the first
 * page while no categories are held. TypesHttpCallback appends each page to the shared types list,
 * advances pageNumber after a full page of 20 and turns load-more on or off. Tapping a category
 * opens MacroApp_TypesMore for it. A failed request shows an error view whose retry button repeats
 * the request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonGridView;
import com.example.ichujian.view.LoadMoreScrollView;
import com.valmetor.macroapp.bean.Macroapp_TypesListBeans;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pelrerex.common.DisplayUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class TypesFragment extends Fragment implements View.OnClickListener, LoadMoreScrollView.OnLoadMoreListener {

    /**
     * The callback enables or disables load-more on this view.
     */
    LoadMoreScrollView loadMoreScrollView;
    RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button flushButton;
    private CommonGridView gridView;
    /**
     * Read through package access by the callback and by the item click listener.
     */
    TypesAdapter adapter;
    private ApiUrls httpClient;
    /**
     * Next page to request, starting at 1. Only a full page advances it, so a retry after a
     * failure resends the same number.
     */
    int pageNumber = 1;
    /**
     * All categories loaded so far. The adapter holds this same list, so the callback appends to
     * it and calls setData to redraw.
     */
    List<Macroapp_TypesListBeans> types = new ArrayList<>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Shows the default image while loading, for an empty URL and on failure. Images are cached on
     * disk only, with square corners from radius 0.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.macroapp_default).showImageForEmptyUri(R.drawable.macroapp_default)
            .showImageOnFail(R.drawable.macroapp_default).cacheInMemory(false).cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the HTTP client is created here; unlike RecommendFragment, there is no loading
        // dialog and no local store.
        httpClient = new SignedRequest(getActivity(), null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.macroapp_loadmore_scrollview, container, false);
        initTypesView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // There is no network check here. The first page is requested whenever the list is empty,
        // and the error view covers a failure. Once categories are held, resuming does nothing.
        if (types.size() == 0) {
            loadTypes();
        }
    }

    private void initTypesView(View view) {
        loadMoreScrollView = (LoadMoreScrollView) view.findViewById(R.id.sv_loadmore);
        View bodyview = LayoutInflater.from(getActivity()).inflate(R.layout.macroapp_types_body, null, false);
        gridView = (CommonGridView) bodyview.findViewById(R.id.gv_types);
        // The column width is the value at index 1 of the screen size array minus 60, halved; for
        // example, 1080 gives 510.
        int width =(DisplayUtils.getInstance().getScreenSize()[1]-60)/2;
        gridView.setFocusable(false);
        gridView.setColumnWidth(width);
        gridView.setFocusableInTouchMode(false);
        adapter = new TypesAdapter();
        adapter.setData(types);
        gridView.setAdapter(adapter);
        // Taps are resolved by TypesItemClickListener, which looks up the tapped category through
        // the adapter by position.
        gridView.setOnItemClickListener(new TypesItemClickListener(this));
        initEmptyView(bodyview);
        loadMoreScrollView.setBodyView(bodyview);
    }

    private void initEmptyView(View bodyview){
        emptyLayout = (RelativeLayout) bodyview.findViewById(R.id.ll_empty);
        emptyImage = (ImageView) bodyview.findViewById(R.id.iv_empty);
        emptyText = (TextView) bodyview.findViewById(R.id.tv_empty);
        flushButton = (Button) bodyview.findViewById(R.id.btn_flush);
        flushButton.setOnClickListener(this);
        // Preset with the network-error image and text, which is what the callback's onError
        // reveals.
        AppUtils.setEmptyView(emptyImage, R.drawable.macroapp_net_error, emptyText
                , getResources().getString(R.string.macroapp_net_error), flushButton, true);
    }

    private void loadTypes() {
        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber + "");
        // The request carries only pageNumber and no page size. The callback treats 20 items as a
        // full page.
        httpClient.requestPost("http://www.appcenter.example/AppService/mcrapp/listCategory.action", params, new TypesHttpCallback(this));
    }

    @Override
    public void onLoadMore() {
        loadTypes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flush:
                // Hides the error view and requests again with the unchanged pageNumber.
                emptyLayout.setVisibility(View.GONE);
                loadTypes();
                break;
        }
    }

    /**
     * Adapter over the fragment's types list, kept by reference. getView inflates or reuses a row
     * and fills in the logo, name and summary.
     */
    class TypesAdapter extends BaseAdapter {
        private List<Macroapp_TypesListBeans> types;

        @Override
        public Object getItem(int position) {
            return getTypeAt(position);
        }

        private TypesAdapter() {
        }

        public void setData(List<Macroapp_TypesListBeans> types) {
            // A null list is ignored, and the adapter keeps its previous data.
            if (types != null) {
                this.types = types;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Requires setData to have run with a non-null list, which initTypesView does right
            // after construction.
            return types.size();
        }

        public Macroapp_TypesListBeans getTypeAt(int index) {
            return types.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TypesViewHolder holder = null;
            final Macroapp_TypesListBeans type = types.get(position);
            // A row is inflated only when there is no recycled view; otherwise the holder is taken
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.macroapp_types_item, parent, false);
                holder = new TypesViewHolder();
                holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_type_name);
                holder.summaryText = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (TypesViewHolder) convertView.getTag();
            }
            // The listener also sets the loaded bitmap on this holder's logo view once loading
            // completes.
            imageLoader.displayImage(type.getC_LOGO(), holder.logoView, displayOptions, new TypesImageListener(this, holder));
            holder.nameText.setText(type.getC_NAME());
            holder.summaryText.setText(type.getC_SUMMARY());
            return convertView;
        }

        class TypesViewHolder {
            ImageView logoView;
            TextView nameText;
            TextView summaryText;
        }
    }
}
