/*
 * Starts animations on views: endless back-and-forth translations and a blink, each skipped for a
 * null view and stopped by clearViewAnimation, plus a one-off pop-in scale.
 */
package com.net.mokeyandroid.control.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 视图动画实现
 */
public class ViewAnimations {
    /**
     * 移动动画
     * @param startX
     * @param endX
     * @param startY
     * @param endY
     * @param view
     */
    public static void translateLoop(float startX,float endX,float startY,float endY,View view){
        // With repeat mode REVERSE and an INFINITE count, the view moves from start to end in 1500
        // ms and back in 1500 ms, without end.
        if(view!=null){
            Animation translateAnim=new TranslateAnimation(startX,endX,startY,endY);
            translateAnim.setDuration(1500);
            translateAnim.setInterpolator(new LinearInterpolator());
            translateAnim.setRepeatCount(Animation.INFINITE);
            translateAnim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(translateAnim);
        }
    }
    /**
     * 移动动画
     * @param startX
     * @param endX
     * @param startY
     * @param endY
     * @param view
     */
    public static void translateFast(float startX,float endX,float startY,float endY,View view){
        if(view!=null){
            Animation translateAnim=new TranslateAnimation(startX,endX,startY,endY);
            // The same loop as translateLoop, but each leg takes 500 ms.
            translateAnim.setDuration(500);
            translateAnim.setInterpolator(new LinearInterpolator());
            translateAnim.setRepeatCount(Animation.INFINITE);
            translateAnim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(translateAnim);
        }
    }
    /**
     * 清除动画
     * @param view
     */
    public static void clearViewAnimation(View view){
        if(view!=null){
            view.clearAnimation();
        }
    }

    /**
     * 使用AlphaAnimation实现渐闪效果
     * @param view
     */
    public static void blinkView(View view){
        if(view!=null){
            // Fades from fully opaque to invisible in 500 ms and back again, without end.
            Animation blinkAnim=new AlphaAnimation(1,0);
            blinkAnim.setDuration(500);
            blinkAnim.setInterpolator(new LinearInterpolator());
            blinkAnim.setRepeatCount(Animation.INFINITE);
            blinkAnim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(blinkAnim);
        }


    }
    /**
     * 视图放大动画
     * @param view
     */
	public static void scaleInView(View view) {
        // Property animators set scaleX and scaleY on the view itself, so the view ends at scale 1
        // when the 800 ms run finishes; DecelerateInterpolator slows each pass toward its end.
        AnimatorSet scale = new AnimatorSet();
        scale.setInterpolator(new DecelerateInterpolator());
        //参数0 --> 1.4 --> 1，代表view的“大小 --> 放大1.4倍 --> 还原”
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
        		new float[]{0, 1.4f, 1}).setDuration(800);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
        		new float[]{0, 1.4f, 1}).setDuration(800);
        // Playing the two animators together makes both axes grow in step.
        scale.play(scaleX).with(scaleY); //同时执行(播放)动画
        scale.start();
    }

}
