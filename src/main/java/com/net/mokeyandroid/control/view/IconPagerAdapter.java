package com.net.mokeyandroid.control.view;

/**
 * Pager adapter that also supplies one icon resource per page.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    int getCount();
}
