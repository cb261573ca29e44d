package com.valmetor.games.activity.search;

/**
 * H5 游戏搜索结果的活动页：与游戏搜索的活动页相同（按 search_id 取活动）。
 */
public class H5EventFragment extends PromotionFragment {
}
