/*
 * Makes the pages for the details screen's banner view pager. The pager calls createHolder, which
 * returns a new CommodityDetailsPage for each page.
 */
package com.net.mokeyandroid.main.buy;

import com.example.ichujian.view.viewpager.HolderCreator;
import com.net.mokeyandroid.main.buy.view.CommodityDetailsPage;

class CommodityPageFactory implements HolderCreator {
    final CommodityDetailsActivity activity;

    CommodityPageFactory(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder() {
        // Each call builds a new page object, so no page is reused between holders.
        return createPage();
    }

    public CommodityDetailsPage createPage() {
        return new CommodityDetailsPage();
    }
}
