/*
 * Auto-scrolls a DragGridView while an item is dragged near its top or bottom edge, reposting
 * itself through the grid's handler every 25 ms until the touch point leaves those border zones.
 */
package com.net.mokeyandroid.control.util;

import android.view.View;

/**
 * short 拖拽移动item线程
 */
class DragScrollRunnable implements Runnable
{
    final DragGridView gridView;

    DragScrollRunnable(DragGridView gridView)
    {
        this.gridView = gridView;
    }

    @Override
    public void run()
    {
        int moveY = 0;
        // Below the lower border the held item is placed 80 px higher, which scrolls the list
        // down; above the upper border it is placed 80 px lower.
        if (gridView.moveY > gridView.downScrollBorder)
        {
            moveY = -80;
            gridView.handler.postDelayed(gridView.dragRunnable, 25);
        }
        else if (gridView.moveY < gridView.upScrollBorder)
        {
            moveY = 80;
            gridView.handler.postDelayed(gridView.dragRunnable, 25);
        }
        else
        {
            moveY = 0;
            gridView.handler.removeCallbacks(gridView.dragRunnable);
        }
        gridView.exchangeItemPosition(gridView.moveX, gridView.moveY);
        View view = gridView.getChildAt(gridView.downPosition - gridView.getFirstVisiblePosition());
        // The placeholder may be scrolled out of view, and then it has no child to scroll by.
        if (view != null)
        {
            gridView.smoothScrollToPositionFromTop(gridView.downPosition, view.getTop() + moveY);
        }
    }
}
