package com.valmetor.games.activity.search;

/**
 * H5 游戏搜索结果的礼包页：与游戏搜索的礼包页相同（按 search_id 取礼包）。
 */
public class H5GiftFragment extends GiftSearchFragment {
}
