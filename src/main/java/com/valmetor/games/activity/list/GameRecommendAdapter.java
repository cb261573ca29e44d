/*
 * Drives the recommended-games list, in which one row is replaced by a rotating advert banner.
 * setData supplies the context and the games. getView either inflates a game row with title,
 * summary and logo, or, at the banner row, builds a ConvenientBanner and, when the network is up,
 * sends a signed POST for adverts. The reply comes back through AdvertResponseListener, which
 * stores advertList and calls showAdverts to fill the banner with AdvertBannerHolder pages and
 * start auto-play. The banner field is set only once the banner row has been built, so
 * startBannerAutoPlay and stopBannerAutoPlay need that to have happened first.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.viewpager.ConvenientBanner;
import com.valmetor.games.activity.GamesListActivity;
import com.valmetor.games.bean.GameAdvertBean;
import com.valmetor.games.bean.GameAppDetailBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import pelrerex.common.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendAdapter extends BaseAdapter
{

    /**
     * Starts empty and is replaced by the list parsed from the advert reply.
     */
    public List <GameAdvertBean> advertList;
    Context context;
    String gameId;
    private ConvenientBanner banner;
    List<GameAppDetailBean> recommendList;
    protected ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    /**
     * Game logos use the app logo as their placeholder, disk caching only, and a corner radius of
     * 0.
     */
    public GameRecommendAdapter(){
	imageLoader = ImageLoader.getInstance();
	displayOptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showStubImage(com.net.mokeyandroid.R.drawable.app_logo).showImageForEmptyUri(com.net.mokeyandroid.R.drawable.app_logo).showImageOnFail(com.net.mokeyandroid.R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	advertList = new ArrayList<GameAdvertBean>();
    }

    public Object getItem(int position)
    {
        return getRecommend(position);
    }

    /**
     * Stores the context and list without notifying observers. It must run before getCount, which
     * reads the list directly.
     */
    public void setData(Context context, List<GameAppDetailBean> list)
    {
        this.context = context;
        recommendList = list;
    }


    public int getCount()
    {
        return recommendList.size();
    }

    public GameAppDetailBean getRecommend(int position)
    {
        return recommendList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        com.umeng.socialize.utils.j.b("TAG", "------------");
        View view;
        // Row that shows the advert banner instead of a game
        int bannerLable = recommendList.size() - 1 <= 3 ? 2 : 3;
        // The banner row is 2 when the list has at most four entries and 3 otherwise. For example,
        // five games give 4, which is more than 3, so the banner takes row 3. That row still
        // counts in getCount, and the game stored at that index is not shown.
        if (position != bannerLable)
        {
            // Rows are inflated fresh on every call and convertView is ignored, so a banner row is
            // never recycled for a game or the other way round.
            view = LayoutInflater.from(context).inflate(com.net.mokeyandroid.R.layout.item_game_recommend_fragment, null, false);
            RecommendViewHolder holder = new RecommendViewHolder();
            holder.container = (RelativeLayout)view.findViewById(com.net.mokeyandroid.R.id.rl_item_game_recommend_fragment);
            holder.image = (ImageView)view.findViewById(com.net.mokeyandroid.R.id.iv_item_game_recommend_fragment);
            holder.titleText = (TextView)view.findViewById(com.net.mokeyandroid.R.id.tv_item_game_recommend_fragment_title);
            holder.contentText = (TextView)view.findViewById(com.net.mokeyandroid.R.id.tv_item_game_recommend_fragment_content);
            if (recommendList.size() >= 1)
            {
                GameAppDetailBean bean = recommendList.get(position);
                holder.titleText.setText(bean.getC_NAME());
                holder.contentText.setText(bean.getC_TITLE());
                imageLoader.displayImage(bean.getC_LOGOURL(), holder.image, displayOptions);
            }
            // The listener keeps only the position and looks the game up when it is tapped.
            holder.container.setOnClickListener(new RecommendClickListener(this, position));
        } else
        {
            view = LayoutInflater.from(context).inflate(com.net.mokeyandroid.R.layout.game_banner_show_layout, null);
            // Each rebuild of this row replaces the banner field with the new view and, when
            // online, sends another advert request.
            banner = (ConvenientBanner)view.findViewById(com.net.mokeyandroid.R.id.cb_game_main_banner);
            banner.setFocusable(false);
            banner.setFocusableInTouchMode(false);
            focusBanner();
            if (isNetworkAvailable())
            {
                loadAdverts();
            }
        }
        return view;
    }

    private void focusBanner()
    {
        banner.requestFocus();
    }

    public void startBannerAutoPlay() {
	// Pages turn every 5000 ms.
	banner.startTurning(5000);
    }

    public void stopBannerAutoPlay() {
	banner.stopTurning();
    }


    private void loadAdverts()
    {
        SignedRequest request = new SignedRequest(context, null, false);
        RequestParams params = new RequestParams();
        params.put("flag", "1");
        // The reply is handled by AdvertResponseListener, which calls showAdverts on this adapter.
        request.requestPost("http://games.example/AppService/game/advertinfo.action", params, new AdvertResponseListener(this));
    }

    protected void showAdverts(List<GameAdvertBean> list)
    {
	// The two drawables are the page indicator images. Auto-play starts only when there is at
	// least one advert, and the list activity's loading indicator is dismissed either way.
	banner.setPages(new BannerHolderFactory(this), list).setPageIndicator(
		new int[] {
			com.net.mokeyandroid.R.drawable.games_yes,
			com.net.mokeyandroid.R.drawable.games_no
			});
	if(list.size() > 0){
	    startBannerAutoPlay();
	}
        GamesListActivity.dismissLoading();
    }


    private boolean isNetworkAvailable()
    {
        // Delegates to SystemUtils. No advert request is made when this reports no connection.
        return SystemUtils.getInstance().isNetworkConnected(context);
    }



    class RecommendViewHolder
    {

        RelativeLayout container;
        ImageView image;
        TextView titleText;
        TextView contentText;
    }
}
