/*
 * Vertical letter index strip that draws the entries of LETTERS evenly spaced from top to bottom
 * and maps a touch position to one entry. Changes go to a listener and to an optional overlay
 * TextView. dispatchTouchEvent sets selectedIndex and onDraw highlights it; -1 means nothing is
 * selected.
 */
package com.valmetor.freecall.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.net.mokeyandroid.R;

public class SideBar extends View {
  //侧边栏显示的字母（A-Z及#）
  public static String[] LETTERS = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
      "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

  //字母变化监听
  private LetterChangedListener listener;

  private int    selectedIndex = -1; //选择的字母索引
  private Paint  paint         = new Paint();
  private TextView textView;

  public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SideBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SideBar(Context context) {
    super(context);
  }

  public void setTextView(TextView textView) {
    this.textView = textView;
  }

  public interface LetterChangedListener {
    public void onLetterChanged(String s);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    //在canvas上画东西
    int height = getHeight(); //总体高度
    int width  = getWidth();  //总体宽度
    // Integer division: a height of 540 gives 540 / 27 = 20 px per letter, and any remainder is
    // left blank at the bottom.
    int singalHeight = height / LETTERS.length; //每个字母高度
    for (int i = 0; i < LETTERS.length; i++) {
      Paint p = paint;
      p.setColor(Color.rgb(33, 65, 98));
      p.setAntiAlias(true);
      p.setTextSize(30);
      //选中高亮状态
      if (i == selectedIndex) {
        p.setColor(Color.parseColor("#4eaf52"));
      }
      // Centres each letter horizontally in the strip; width / 2 is integer division.
      float xPos = width / 2 - p.measureText(LETTERS[i]) / 2;
      // The baseline sits at the bottom of slot i, at (i + 1) * singalHeight: i = 0 draws at 20
      // with 20 px slots.
      float yPos = singalHeight * i + singalHeight;
      canvas.drawText(LETTERS[i], xPos, yPos, p);
      // The same Paint is reused for every letter, so it is reset for the next iteration.
      p.reset();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    final int action = event.getAction();
    final float y = event.getY();
    final int oldChoose = selectedIndex;
    final LetterChangedListener listener = this.listener;
    // Maps y in proportion to the letter count: y = 100 with height 540 gives (int)(100 / 540 *
    // 27) = 5, which is "F". The cast truncates toward zero, so y just above the view (e.g. -10)
    // still gives 0. A y below the view gives c >= LETTERS.length, which the check further down
    // ignores.
    final int c = (int) (y / getHeight() * LETTERS.length);
    switch (action) {
      case MotionEvent.ACTION_UP:
        setBackground(null);
        selectedIndex = -1;
        invalidate();
        if (textView != null) {
          textView.setVisibility(View.INVISIBLE);
        }
        break;
      default:
        setBackgroundResource(R.drawable.sidebar_background);
        // Callbacks fire only when the index changes, so holding a finger on one letter doesn't
        // repeat them.
        if (oldChoose != c && c >= 0) {
          if (c < LETTERS.length) {
            if (listener != null) {
              listener.onLetterChanged(LETTERS[c]);
            }
            if (textView != null) {
              textView.setText(LETTERS[c]);
              textView.setVisibility(View.VISIBLE);
            }
            selectedIndex = c;
            invalidate();
          }
        }
        break;
    }
    // Returning true consumes the whole gesture, including moves outside the view's bounds.
    return true;
  }

  public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
    this.listener = listener;
  }
}
