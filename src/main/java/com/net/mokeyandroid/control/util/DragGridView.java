/*
 * GridView that lets the user long-press an item and drag a translucent copy of it, reporting
 * position swaps to a listener. dispatchTouchEvent records the pressed item, its offsets and a
 * bitmap snapshot, and schedules longClickRunnable after dragResponseMS; moving off the item,
 * lifting, or a cancel removes that task. While isDragMode is true and dragImageView exists,
 * onTouchEvent consumes the event stream. Each move repositions the floating image, swaps the
 * hidden slot through exchangeItemPosition and posts dragRunnable. A lift or cancel restores the
 * hidden item, removes the image and calls onDragFinished. The constructor needs an Activity
 * context because getStatusBarHeight casts it.
 */
package com.net.mokeyandroid.control.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class DragGridView extends GridView {
    /**
     * Delay in milliseconds between ACTION_DOWN and running longClickRunnable. It is 1000 unless
     * setDragResponseMS changes it, and a change affects the next press, since the value is read
     * when the task is posted.
     */
    private long dragResponseMS = 1000;
    private OnChangeListener onChangeListener;
    private final static int DEFAULT_MARGIN = 80;


    /**
     * Gate for the drag branch of onTouchEvent, together with a non-null dragImageView; it is
     * cleared there when a drag ends.
     */
    boolean isDragMode = false;
    /**
     * Set on a press only when that press lands on an item.
     */
    View downView = null;

    /**
     * One Handler on the constructing thread runs both runnables, so removeCallbacks on it cancels
     * pending long-press and scroll tasks alike.
     */
    Handler handler = new Handler();
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Subtracted from the window y so the floating image lines up with the grid; it is computed
     * once, in the constructor.
     */
    private int statusBarHeight;
    private ImageView dragImageView;
    int downX;
    int downY;
    int moveX;
    int moveY;
    /**
     * Top and bottom quarter lines of the grid in view coordinates, recomputed on every press from
     * the current height; for example, a height of 800 gives 200 and 600.
     */
    int upScrollBorder;
    int downScrollBorder;
    Bitmap dragBitmap;
    Vibrator vibrator;
    private Runnable longClickRunnable = new DragStartRunnable(this);// 长按生效
    Runnable dragRunnable = new DragScrollRunnable(this);// 拖动时自动滚动
    /**
     * Adapter position of the slot currently treated as the drag origin. It starts as the pressed
     * position and moves to each swap target.
     */
    int downPosition;
    /**
     * Touch point inside the pressed item, for example press y minus the item's top.
     */
    private int offsetY, offsetX;
    /**
     * Difference between screen and view coordinates at the press, used to turn view coordinates
     * into window coordinates.
     */
    private int rawOffsetY, rawOffsetX;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // System services are fetched once here. getStatusBarHeight casts the context to Activity,
        // so inflating this view with any other context throws ClassCastException.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    // 设置响应拖动的毫秒数
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                // This is posted before the hit test, so the long-press task is pending even when
                // the press lands between items. ACTION_UP, ACTION_CANCEL, or leaving downView,
                // cancels it.
                handler.postDelayed(longClickRunnable, dragResponseMS);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                downPosition = pointToPosition(downX, downY);
                // A press that hits no item skips the capture below and lets the GridView handle
                // the event normally.
                if (downPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index.
                downView = getChildAt(downPosition - getFirstVisiblePosition());
                // Worked example: an item top of 200 and a press at y 230 give offsetY 30; with a
                // raw y of 530, rawOffsetY is 300.
                offsetY = downY - downView.getTop();
                offsetX = downX - downView.getLeft();
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                upScrollBorder = getHeight() / 4;
                downScrollBorder = getHeight() * 3 / 4;
                // The cache is enabled, copied into a new bitmap and then destroyed, so dragBitmap
                // holds a snapshot of the item as it looked at the press.
                downView.setDrawingCacheEnabled(true);
                dragBitmap = Bitmap.createBitmap(downView.getDrawingCache());
                downView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift or cancel removes both pending tasks, so a short tap never starts the
                // long-press task and auto-scroll stops.
                handler.removeCallbacks(longClickRunnable);
                handler.removeCallbacks(dragRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                //如果我们在按下的item上面移动，只要不超过item的边界我们就不移除longClickRunnable
                if (downView == null || !isTouchInView(downView, x, y)) {
                    handler.removeCallbacks(longClickRunnable);
                }

                break;
            default:
                break;
        }
        // Every path calls super, so GridView scrolling and clicks keep working and onTouchEvent
        // still sees the stream.
        return  super.dispatchTouchEvent(ev);
    }
    /**
     * Bounds test in the grid's coordinates using the child's left and top, with edges inclusive;
     * for example, left 0 and width 100 accept x from 0 to 100.
     */
    private boolean isTouchInView(View view, int x, int y){
        int left = view.getLeft();
        int top = view.getTop();
        if (x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // In drag mode every event is consumed here, and the default GridView handling is
        // bypassed.
        if (isDragMode && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // finishDrag runs before isDragMode is cleared and before the listener is
                    // called, so onDragFinished runs with the hidden item restored and the image
                    // gone.
                    finishDrag();
                    isDragMode = false;
                    if (onChangeListener != null) {
                        onChangeListener.onDragFinished();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    updateDragImage(moveX, moveY);
                    break;
            }
            return true;// 拖动的时候返回true，否则交给父类处理
        }
        return super.onTouchEvent(ev);
    }


    /**
     * 创建拖动的图像
     *
     * @param bitmap 要拖动的图像
     * @param x      触点在控件中的X坐标
     * @param y      触点在控件中的Y坐标
     */
    void showDragImage(Bitmap bitmap, int x, int y) {
        // Builds fresh LayoutParams on each call; updateDragImage later reuses and mutates this
        // same object.
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Keeps the finger at the same offset inside the image as it had inside the pressed item;
        // with x 150, offsetX 20 and rawOffsetX 0, the image's left is 130.
        windowParams.x = x - offsetX + rawOffsetX;
        // Same idea for y, minus the status bar: y 330, offsetY 30, rawOffsetY 300 and a status
        // bar of 50 give 550.
        windowParams.y = y - offsetY + rawOffsetY - statusBarHeight;
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCHABLE lets touches fall through to the grid below, so it keeps receiving the
        // MOVE events that drive the drag; NOT_FOCUSABLE keeps input focus in the activity.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        // updateDragImage needs both windowParams and dragImageView, so it must not run before
        // this window has been added.
        windowManager.addView(dragImageView, windowParams);
    }

    /**移除拖动的图像**/
    private void removeDragImage() {
        // The null check turns removal into a no-op when no image is shown, and clearing the field
        // ends drag handling in onTouchEvent.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * 更新拖动图像的位置
     *
     * @param x 触点在控件中的X坐标
     * @param y 触点在控件中的Y坐标
     */
    private void updateDragImage(int x, int y) {
        windowParams.x = x - offsetX + rawOffsetX;
        windowParams.y = y - offsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, windowParams);
        exchangeItemPosition(x, y); // 移动item
        // Posting on every move can queue dragRunnable several times; removeCallbacks on ACTION_UP
        // or ACTION_CANCEL drops all queued copies.
        handler.post(dragRunnable);
    }

    /**
     * 在拖动item时改变item的位置
     *
     * @param x 触点在控件中的X坐标
     * @param y 触点在控件中的Y坐标
     */
    final void exchangeItemPosition(int x, int y) {
        // The position under the finger, or INVALID_POSITION when the finger is over a gap or
        // outside the items.
        int dropPosition = pointToPosition(x, y);// 拖动时不断的改变目标位置
        // Worked example: dragging from 2 onto 5 hides child 5, shows child 2 again, calls
        // onItemSwapped(2, 5) and sets downPosition to 5; staying over 5 afterwards does nothing.
        if (dropPosition != downPosition &&  dropPosition != AdapterView.INVALID_POSITION) {
            View view = getChildAt(dropPosition - getFirstVisiblePosition());
            view.setVisibility(View.INVISIBLE);
            // The old slot may have scrolled out of view, in which case getChildAt returns null
            // and nothing is shown.
            View hidden = getChildAt(downPosition - getFirstVisiblePosition());
            if (hidden != null) {
                hidden.setVisibility(View.VISIBLE);
            }
            if (onChangeListener != null) {
                onChangeListener.onItemSwapped(downPosition, dropPosition);
            }
            // The next swap starts from this new slot, so one drag can report a chain of swaps,
            // each starting from the previous target.
            downPosition = dropPosition;
        }
    }

    /** 拖动结束后，将隐藏的View显示出来 **/
    private void finishDrag() {
        // Re-shows the child at the last swap target, which exchangeItemPosition left invisible;
        // it is null if that child has scrolled off screen.
        View placeholder = getChildAt(downPosition - getFirstVisiblePosition());
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
        }
        removeDragImage();
    }

    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top gives the status bar height; a value of 0 triggers the
        // reflection fallback below.
        int statusBarHeight = frame.top;
        int height = 0;
        //  获取状体栏高度
        if (statusBarHeight == 0) {
            try {
                // Reads the status_bar_height dimension id from the platform's internal R class by
                // reflection and resolves it to pixels; on any exception the height stays 0.
                Class c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                height = context.getResources().getDimensionPixelSize(x);
                statusBarHeight = height;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * onItemSwapped can fire several times during one drag, each time with the previous target as
     * from; onDragFinished follows once, on lift or cancel.
     */
    public interface OnChangeListener {
        /**
         * 当item交换位置的时候回调的方法，我们只需要在该方法中实现数据的交换即可
         *
         * @param from 拖动的item原来的位置
         * @param to   目标位置
         */
        void onItemSwapped(int from, int to);

        /** 当拖动结束后回调方法 */
        void onDragFinished();
    }

}
