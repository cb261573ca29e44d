package com.net.mokeyandroid.main;

import android.animation.Animator;

/**
 * 未完成步骤的抖动结束后，允许返回键再次抖动
 */
class ShakeAnimatorListener implements Animator.AnimatorListener {

    final InitSettingActivity activity;

    ShakeAnimatorListener(InitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animationAllowed = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
