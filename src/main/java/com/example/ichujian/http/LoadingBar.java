/*
 * Draws a row of seven bars on a black, touch-transparent layout, where bar position, height and
 * color depend on currentIndex. show makes the view visible and starts a new "Progress" thread
 * running LoadingBarTicker; hide clears running, interrupts that thread and removes the view from
 * layout. onDraw calls invalidate, so it draws again on every frame.
 */
package com.example.ichujian.http;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LoadingBar extends RelativeLayout {
    boolean running = true;
    int currentIndex = 0;
    int barCount = 7;
    Handler handler = new LoadingBarHandler(this);
    private Context appContext;
    private ImageView imageView;
    private float totalWidth;
    private float barHeight;
    private float offsetY;
    private float startX;
    private float centerY;
    private Thread animationThread;

    /**
     * The application Context is passed to the superclass, so the view does not hold on to an
     * Activity.
     */
    public LoadingBar(Context context) {
        super((context.getApplicationContext()));
        this.appContext = context.getApplicationContext();
        setEnabled(false);
        setBackgroundColor(Color.BLACK);

        initViews();
    }

    /**
     * This constructor skips initViews and the black background, so a view inflated from XML has
     * no ImageView child.
     */
    public LoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Returning false sends every touch to the views beneath this one, including touches on its
     * children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < barCount; i++) {
            drawBar(canvas, i);
        }
        invalidate();
    }

    // The current bar is drawn full height, the one behind it slightly shorter, the rest shorter still.
    private void drawBar(Canvas canvas, int index) {
        Paint paint = new Paint();
        paint.setColor(getBarColor(index));
        paint.setStyle(Paint.Style.FILL);

        // Example with totalWidth 150 and barCount 7: each bar is 150/15 = 10 wide and bar 3
        // starts 150*3/8 = 56.25 past startX.
        startX = getWidth() / 2.0f - totalWidth / 2.0f;
        centerY = getHeight() / 2.0f + offsetY;

        float left, top, right, bottom;

        if (currentIndex == index) {
            left = startX + (totalWidth * index) / 8.0f;
            top = centerY;
            right = left + totalWidth / (2 * barCount + 1);
            bottom = top + barHeight;
        } else if (currentIndex < index) {
            left = startX + (totalWidth * index) / 8.0f;
            top = centerY + barHeight / 5.0f;
            right = left + totalWidth / (2 * barCount + 1);
            bottom = top + barHeight * 3.0f / 5.0f;
        } else if (currentIndex - index == 1) {
            left = startX + (totalWidth * index) / 8.0f;
            top = centerY + barHeight / 10.0f;
            right = left + totalWidth / (2 * barCount + 1);
            bottom = top + barHeight * 4.0f / 5.0f;
        } else {
            left = startX + (totalWidth * index) / 8.0f;
            top = centerY + barHeight / 5.0f;
            right = left + totalWidth / (2 * barCount + 1);
            bottom = top + barHeight * 3.0f / 5.0f;
        }

        canvas.drawRect(left, top, right, bottom, paint);
    }

    private int getBarColor(int index) {
        if (currentIndex == index) {
            return Color.rgb(0, 150, 200);
        } else if (currentIndex < index) {
            // Color.alpha(0) is 0, which as a color int is fully transparent, so bars ahead of the
            // current one are drawn invisibly.
            return Color.alpha(0);
        } else if (currentIndex - index == 1) {
            return Color.rgb(0, 150, 200);
        } else {
            return Color.rgb(255, 255, 255);
        }
    }

    public void hide() {
        // Cleared before the interrupt so the ticker thread can see it as soon as it wakes.
        running = false;
        if (animationThread != null) {
            animationThread.interrupt();
        }
        setVisibility(GONE);
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
    }

    public void show() {
        setVisibility(VISIBLE);
        // A new thread starts on every call, and running is not set back to true here.
        animationThread = new Thread(new LoadingBarTicker(this), "Progress");
        animationThread.start();
    }
}
