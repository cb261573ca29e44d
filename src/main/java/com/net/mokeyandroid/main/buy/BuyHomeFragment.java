/*
 * Builds the shop home screen: a rotating advert banner on top and, below it, one section per
 * recommended category, each with its own product grid. After the activity is created, the
 * fragment creates a SignedRequest client, finds the banner and the container in the activity
 * layout, and posts the advert request. AdvertCallback fills advertList and the banner, then calls
 * loadRecommendTypes. That request's RecommendTypeCallback replaces recommendTypes and calls
 * renderRecommendTypes. The banner turns only between onResume and onPause.
 */
package com.net.mokeyandroid.main.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.CommonGridView;
import com.valmetor.games.bean.Game_Boutique_Types_Bean;
import com.net.mokeyandroid.R;
import com.net.mokeyandroid.main.buy.adapter.BuyHomeCommodityGridAdapter;
import com.net.mokeyandroid.main.buy.bean.BUY_Type_Bean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BuyHomeFragment extends Fragment{
    /**
     * Shown by RecommendTypeCallback when the category list comes back empty, and hidden when it
     * does not.
     */
    RelativeLayout emptyLayout;
    /**
     * Holds the grid of the most recently created section; each createTypeView call overwrites it.
     */
    GridView recommendGrid;

    private List<Game_Boutique_Types_Bean> boutiqueTypes = new ArrayList<>();
    /**
     * Filled by AdvertCallback and then passed to the banner through setupBanner.
     */
    List<BUY_Type_Bean> advertList = new ArrayList<>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_logo)
            .showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
            .build();
    /**
     * Replaced as a whole by RecommendTypeCallback with the parsed category list, not appended to.
     */
    List<BUY_Type_Bean> recommendTypes = new ArrayList<>();

    private ApiUrls httpClient;
    private LinearLayout categoryContainer;
    private BuyConvenientBanner banner;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.buyrecommedfragment, group, false);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Created before loadAdverts runs and reused later by loadRecommendTypes, so both home
        // requests go through this one client.
        httpClient = new SignedRequest(getActivity(), null, false);
        initViews();
        loadAdverts();
    }

    private void initViews() {
        // These views are looked up in the activity, not in the fragment's own view. The activity
        // layout must therefore contain these ids by the time onActivityCreated runs.
        categoryContainer = (LinearLayout) getActivity().findViewById(R.id.layout);
        banner = (BuyConvenientBanner) getActivity().findViewById(R.id.convenientBanner);
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
        banner.requestFocus();
    }

    /**
     * 加载banner
     */
    private void loadAdverts() {
        // Categories are requested only from AdvertCallback, after a Y status with a non-null
        // advert array or after a failed advert call.
        RequestParams params = new RequestParams();
        params.put("username", BuyFragmentActivity.url);
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/advertInfo.action", params, new AdvertCallback(this));
    }

    void setupBanner(List<BUY_Type_Bean> advert){
        // Each page comes from BannerViewFactory, and the two drawables are passed as the page
        // indicator's off and on images.
        banner.setPages(new BannerViewFactory(this), advert).setPageIndicator(new int[]{R.drawable.ic_banner_off, R.drawable.ic_banner_on});
    }

    /**
     * 加载自定义列表项分类
     */
    final void loadRecommendTypes() {
        RequestParams params = new RequestParams();
        params.put("username", BuyFragmentActivity.url);
        httpClient.requestPost("http://www.shop.example/AppService/easybuy/customableCategory.action", params, new RecommendTypeCallback(this));
    }

    public void renderRecommendTypes() {
        // Clearing first means a second category response rebuilds the sections instead of
        // stacking duplicates beneath the old ones.
        categoryContainer.removeAllViews();

        for (int i = 0; i < recommendTypes.size(); i++) {
            BUY_Type_Bean type = recommendTypes.get(i);
            View itemView = createTypeView(type);
            categoryContainer.addView(itemView);
        }
    }

    /**
     * Inflated without a parent; the caller renderRecommendTypes adds the returned view to
     * categoryContainer.
     */
    private View createTypeView(final BUY_Type_Bean type) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.recommed_layout, null);
        TextView nameView = (TextView) itemView.findViewById(R.id.tv_typename);
        TextView moreView = (TextView) itemView.findViewById(R.id.tv_more);
        recommendGrid = (CommonGridView) itemView.findViewById(R.id.recommed_grid);
        nameView.setText(type.getCname());
        // Both listeners capture this section's bean, so a tap resolves against this category and
        // its own product list.
        moreView.setOnClickListener(new CategoryMoreClickListener(this, type));
        recommendGrid.setOnItemClickListener(new ProductItemClickListener(this, type));
        bindProductGrid(recommendGrid, type.getProducts());
        return itemView;
    }

    /**
     * 绑定gridView
     */
    public void bindProductGrid(GridView gridView, List<BUY_Type_Bean> goodsList) {
        // When called from createTypeView, recommendGrid and gridView refer to the same grid that
        // was just inflated.
        BuyHomeCommodityGridAdapter adapter2 = new BuyHomeCommodityGridAdapter(getActivity(), recommendGrid);
        adapter2.setBeans(goodsList);
        gridView.setAdapter(adapter2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // banner is assigned in initViews during onActivityCreated, which the lifecycle runs
        // before onResume. Stopping in onPause means the banner only advances while the fragment
        // is in the foreground.
        banner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }
}
