/*
 * Switches a DragGridView into drag mode: it vibrates for 50 ms, hides the pressed item and shows
 * its bitmap as a drag image at the touch-down point.
 */
package com.net.mokeyandroid.control.util;

import android.view.View;

/**
 * short 开始拖拽线程
 */
class DragStartRunnable implements Runnable
{
    final DragGridView gridView;

    DragStartRunnable(DragGridView gridView)
    {
        this.gridView = gridView;
    }

    @Override
    public void run()
    {
        gridView.isDragMode = true;//设置拖拽模式
        gridView.vibrator.vibrate(50);
        gridView.downView.setVisibility(View.INVISIBLE);
        gridView.showDragImage(gridView.dragBitmap, gridView.downX, gridView.downY);
    }
}
