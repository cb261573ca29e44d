/*
 * Runnable for a banner's auto-turn loop: each run moves the banner's pager one page forward and
 * reposts the banner's autoScrollTask after autoTurningTime.
 */
package com.net.mokeyandroid.main.buy;

class BannerAutoScroll implements Runnable {
    final BuyConvenientBanner banner;

    BannerAutoScroll(BuyConvenientBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // Nothing is reposted when turning is false or the pager is null, which is what ends the
        // loop.
        if (banner.viewPager != null && banner.turning) {
            // From page 3 the next page requested is 4.
            int page = banner.viewPager.getCurrentItem() + 1;
            banner.viewPager.setCurrentItem(page);
            banner.handler.postDelayed(banner.autoScrollTask, banner.autoTurningTime);
        }
    }
}
