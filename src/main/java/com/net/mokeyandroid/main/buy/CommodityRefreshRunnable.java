/*
 * Run as a task, it reloads CommodityActivity's category data and then ends the refresh view's
 * pull-to-refresh state.
 */
package com.net.mokeyandroid.main.buy;

class CommodityRefreshRunnable implements Runnable {
    final CommodityActivity activity;

    CommodityRefreshRunnable(CommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadCategory();
        this.activity.refreshView.onRefreshComplete();
    }
}
