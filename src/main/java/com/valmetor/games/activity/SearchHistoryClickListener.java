/*
 * Runs a search from a tapped suggestion row. The item at the captured position in the adapter's
 * suggestionList is saved to search history with the current searchType and written into the
 * search box. It is then searched either as an app or as an H5 app.
 */
package com.valmetor.games.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 搜索项点击监听器 - 点击项目时填充搜索框并发起搜索
 */
class SearchHistoryClickListener implements View.OnClickListener {
    /** 关联的适配器 */
    final Game_Search.SuggestionAdapter adapter;
    /** 点击项的位置索引 */
    private final int position;

    /**
     * 构造函数
     * 
     * @param adapter  关联的适配器
     * @param position 点击项的位置索引
     */
    SearchHistoryClickListener(Game_Search.SuggestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 获取点击项的关键词
        String keyword = this.adapter.suggestionList.get(this.position).getC_NAME();
        // The list is read at click time, not at construction, so position must still index the
        // same item in suggestionList when the row is tapped.
        String searchId = this.adapter.suggestionList.get(this.position).getC_ID();

        // 将关键词保存到搜索历史
        this.adapter.searchActivity.userInfoDao.insertSearch(keyword, this.adapter.searchActivity.searchType, searchId);

        // 填充到搜索框
        this.adapter.searchActivity.searchEdit.setText(keyword);
        this.adapter.searchActivity.searchEdit.setSelection(this.adapter.searchActivity.searchEdit.getText().toString().length());
        // Cleared after the text is set. The search callbacks in this package set it back to true
        // once a response parses.
        this.adapter.searchActivity.textWatchEnabled = false;

        // 按搜索类型发起搜索
        this.adapter.searchActivity.loadingDialog.show();
        // searchType "0" runs searchAppFromHot; any other value, including null, takes the H5
        // path.
        if (TextUtils.equals(this.adapter.searchActivity.searchType, "0")) {
            this.adapter.searchActivity.searchAppFromHot(keyword);
        } else {
            this.adapter.searchActivity.searchH5FromHot(keyword);
        }
    }
}
