/*
 * Shows a paged ranking list fetched by signed POST requests and marks which entries the local
 * store already has as collected. pageNumber starts at 1 and is advanced only by
 * RankingResponseHandler after a full page, which also turns load-more on or off. Each response is
 * appended to apps, so the list grows page by page. onResume fetches the first page when nothing
 * is loaded and otherwise re-reads the collected flags. A failed request shows the error layout,
 * whose button retries the current page.
 */
package com.valmetor.macroapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CustomListView;
import com.valmetor.macroapp.adapter.AppListAdapter;
import com.valmetor.macroapp.db.MacroAppStore;
import com.valmetor.macroapp.bean.MacroApp_AppInfo;
import com.valmetor.macroapp.listener.AppUtils;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends Fragment implements View.OnClickListener, CustomListView.OnLoadListener {

    RelativeLayout emptyLayout;

    /**
     * Created in onCreate, so it exists before onResume or the retry button can call loadPage.
     */
    ApiUrls httpClient;
    AppListAdapter adapter;
    /**
     * Shared with the adapter through setAppList and appended to by the response handler.
     */
    List<MacroApp_AppInfo> apps = new ArrayList<>();
    MacroAppStore dao;

    CustomListView listView; // ranking list view

    protected ImageLoader imageLoader = ImageLoader.getInstance(); // load picture from http
    /**
     * Uses the default drawable while loading, for an empty URI and on failure, and caches
     * downloads on disk only; a corner radius of 0 leaves the images square.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.macroapp_default)
            .showImageForEmptyUri(R.drawable.macroapp_default)
            .showImageOnFail(R.drawable.macroapp_default)
            .cacheInMemory(false)
            .cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
            .build(); // display options

    private ImageView emptyIcon; // empty view
    private TextView emptyText; // empty text view
    private Button flushButton; // flush data

    /**
     * The page asked for by the next loadPage; a failed or short response leaves it unchanged, so
     * a retry asks for the same page.
     */
    int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        httpClient = new SignedRequest(getActivity(), null, false);
        dao = new MacroAppStore(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.macroapp_ranking, container, false);
        initList(layout);
        initEmpty(layout);
        return layout;
    }

    private void initList(View view) {
        listView = (CustomListView) view.findViewById(R.id.lv_ranking);

        adapter = new AppListAdapter(getActivity(), imageLoader, options, 1);
        adapter.setAppList(apps);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new RankingItemClickListener(this));
    }

    private void initEmpty(View layout) {
        emptyLayout = (RelativeLayout) layout.findViewById(R.id.ll_empty);
        emptyIcon = (ImageView) layout.findViewById(R.id.iv_empty);
        emptyText = (TextView) layout.findViewById(R.id.tv_empty);
        flushButton = (Button) layout.findViewById(R.id.btn_flush);
        flushButton.setOnClickListener(this);

        // The empty layout is prepared with the network-error icon and text up front, and
        // RankingResponseHandler.onError makes it visible.
        AppUtils.setEmptyView(emptyIcon, R.drawable.macroapp_net_error, emptyText,
                getResources().getString(R.string.macroapp_net_error), flushButton, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty list means no page has arrived yet, which includes the case where the first
        // request failed.
        if (apps.size() == 0) {
            loadPage();
        } else {
            refreshCollectionStatus();
        }
    }

    private void loadPage() {
        String url = "http://www.service.example/AppService/mcrapp/collectionDetail.action";
        RequestParams params = new RequestParams();
        params.put("", "3");
        params.put("pageNumber", pageNumber + "");

        httpClient.requestPost(url, params, new RankingResponseHandler(this));
    }

    /**
     * refresh collection status while resume or load more
     */
    final void refreshCollectionStatus() {
        // Each entry's collected flag is re-read from the store by id, and then the whole list is
        // handed to the adapter again.
        for (int i = 0; i < apps.size(); i ++) {
            MacroApp_AppInfo appInfo = apps.get(i);
            appInfo.setCollection(dao.isCollected(appInfo.getC_ID()));
        }
        adapter.setAppList(apps);
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_flush:
                // The error layout is hidden before the retry, and onError shows it again if the
                // request fails.
                emptyLayout.setVisibility(View.GONE);
                loadPage();
                break;
        }
    }
}
