/*
 * Lists strategy articles for the game shown by the hosting GamesAppDetail, whose gameDetail must
 * already be set when the view is created. onCreateView wires the empty view and the load-more
 * footer, then posts a page request whose response goes to a RaiderPageHandler. showStrategies
 * rebuilds the whole list from strategies, one inflated row per article, and updateLoadMoreState
 * switches the footer among its three states. Tapping the footer posts another request with the
 * current pageNumber.
 */
package com.valmetor.games.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ichujian.db.Valmetor_UserInfoDao;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;
import com.example.ichujian.view.ProgressWheel;
import com.valmetor.games.activity.list.GameStrategyAdapter;
import com.valmetor.games.bean.GameAppDetailBean;
import com.valmetor.games.bean.Game_Information_Bean;
import com.net.mokeyandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略Fragment - 显示游戏攻略内容
 */
public class StrategyFragment extends Fragment implements View.OnClickListener {
    /** Fragment标签 */
    public static final String TAG = "Game_Strategy_Fragment";

    /** 底部加载更多布局 */
    RelativeLayout loadMoreLayout;
    /** 加载更多文本 */
    TextView loadingText;
    /** 加载进度条 */
    ProgressWheel loadingWheel;
    /** 空内容提示 */
    TextView emptyText;
    /** 攻略列表适配器 */
    private GameStrategyAdapter adapter;
    /** 空状态图片 */
    ImageView emptyImage;
    /** 空状态布局 */
    private RelativeLayout emptyLayout;
    /** 攻略容器 */
    private LinearLayout strategyContainer;
    /** HTTP请求客户端 */
    private SignedRequest httpClient;

    /** 当前页码 默认值为1 */
    int pageNumber = 1;

    /** 攻略列表 */
    List<Game_Information_Bean> strategies = new ArrayList<Game_Information_Bean>();
    /** 图片加载器 */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /** 显示图片的配置 */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.app_logo).showImageOnFail(R.drawable.app_logo).showStubImage(R.drawable.app_logo).cacheInMemory(false).cacheOnDisc(true).build();

    /** 用户ID */
    String uid;
    /** 用户数据访问对象 */
    Valmetor_UserInfoDao userDao;
    /** 游戏详情 */
    GameAppDetailBean appDetail;

    /**
     * 创建Fragment视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout parameters from the XML are not applied. Empty
        // and footer views are bound before the request so later callbacks find them set.
        View view = inflater.inflate(R.layout.game_stratege_list, null);

        // 获取游戏详情
        appDetail = ((GamesAppDetail) getActivity()).gameDetail;
        // 初始化空状态视图
        initEmptyView(view);
        // 初始化用户信息、攻略容器与加载更多视图
        initLoadMoreViews(view);
        // 加载攻略列表
        loadStrategies();
        return view;
    }

    /**
     * 初始化空状态视图
     */
    private void initEmptyView(View view) {
        emptyLayout = (RelativeLayout) view.findViewById(R.id.ll_empty);
        emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        // The empty message is fixed to the strategy-specific text, and visibility is left as the
        // layout gives it until showStrategies runs.
        emptyText.setText(getResources().getString(R.string.game_stratege_empty));
    }

    /**
     * 初始化用户信息、攻略容器与加载更多视图
     */
    private void initLoadMoreViews(View view) {
        // The user id is read once here into uid; it is not sent with the page request.
        userDao = new Valmetor_UserInfoDao(getActivity());
        uid = userDao.getuid();

        strategyContainer = (LinearLayout) view.findViewById(R.id.ll_stratege);
        loadMoreLayout = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        // The footer is the only view wired to this fragment's onClick, which posts another page
        // request.
        loadMoreLayout.setOnClickListener(this);
        loadingText = (TextView) view.findViewById(R.id.tv_loading_content);
        loadingWheel = (ProgressWheel) view.findViewById(R.id.loading_anim);
    }

    /**
     * 加载攻略列表
     */
    private void loadStrategies() {
        // A new SignedRequest is created on every load, so each footer tap uses its own client.
        httpClient = new SignedRequest(getActivity(), "", false);
        RequestParams params = new RequestParams();
        // The game id from the host's detail bean selects whose strategies are fetched, 20 per
        // page.
        params.put("gid", appDetail.getC_ID());
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        // The handler is given this fragment, which lets it reach the package-visible fields and
        // methods here.
        httpClient.requestPost("http://www.service.example/AppService/ekGame/raiders.action", params, new RaiderPageHandler(this));
    }

    /**
     * 显示攻略列表
     */
    final void showStrategies() {
        // All rows are removed first, so every call redraws the full list from strategies rather
        // than appending, and earlier rows are re-inflated too.
        strategyContainer.removeAllViews();
        Log.e("tag", "--->strategyList!=null>>>" + strategies.size());
        // An empty list shows the empty layout and hides the container; any item reverses that.
        if (strategies != null && strategies.size() != 0) {
            Log.e("tag", "--->strategyList!=null>>>");
            emptyLayout.setVisibility(View.GONE);
            strategyContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < strategies.size(); i++) {
                Game_Information_Bean newsBean = strategies.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.game_stratege_item, null, false);
                // Null entries are skipped, so fewer rows than strategies.size() may be shown
                // while i still counts every entry.
                if (newsBean == null || view == null) {
                    continue;
                }
                View itemView = buildItemView(newsBean, view, i);
                strategyContainer.addView(itemView);
            }
        } else {
            Log.e("tag", "--->strategyList==null>>>");
            emptyLayout.setVisibility(View.VISIBLE);
            strategyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 构建攻略列表项视图
     */
    private View buildItemView(Game_Information_Bean newsBean, View view, int position) {
        ImageView newsImage = (ImageView) view.findViewById(R.id.game_strategy_img);
        TextView newsTitle = (TextView) view.findViewById(R.id.game_strategy_title);
        TextView newsDate = (TextView) view.findViewById(R.id.game_strategy_date);

        // ImageLoader loads asynchronously with displayOptions, so app_logo shows until the logo
        // arrives or if it fails.
        imageLoader.displayImage(newsBean.getC_LOGOURL(), newsImage, displayOptions);
        newsTitle.setText(newsBean.getC_NAME());
        newsDate.setText(newsBean.getC_DATE());

        // The bean is kept as the row's tag, and each row gets its own
        // GameStrategyItemClickListener bound to this fragment.
        view.setTag(newsBean);
        view.setOnClickListener(new GameStrategyItemClickListener(this));
        return view;
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_loadmore:
                // 加载更多攻略
                loadStrategies();
                break;
            default:
                break;
        }
    }

    /**
     * 更新加载更多状态：0 可加载更多，1 加载中，2 没有更多内容
     */
    void updateLoadMoreState(int state) {
        // Every case is skipped when the fragment is not added, since getActivity() may then
        // return null; an unknown state changes nothing.
        switch (state) {
            case 0:
                if (isAdded()) {
                    loadingText.setText(getActivity().getResources().getString(R.string.game_loadmore));
                    loadingWheel.setVisibility(View.GONE);
                    // State 0 makes the footer tappable again.
                    loadMoreLayout.setClickable(true);
                }
                break;
            case 1:
                if (isAdded()) {
                    loadingText.setText(getActivity().getResources().getString(R.string.game_loading));
                    loadingWheel.setVisibility(View.VISIBLE);
                    // Clicks are turned off while loading so a second tap cannot post a duplicate
                    // request.
                    loadMoreLayout.setClickable(false);
                }
                break;
            case 2:
                if (isAdded()) {
                    // State 2 hides the whole footer, so the text set next is not seen unless the
                    // footer is shown again.
                    loadMoreLayout.setVisibility(View.GONE);
                    loadingText.setText(getActivity().getResources().getString(R.string.game_no_more_content));
                    loadingWheel.setVisibility(View.GONE);
                    loadMoreLayout.setClickable(false);
                }
                break;
            default:
                break;
        }
    }
}
