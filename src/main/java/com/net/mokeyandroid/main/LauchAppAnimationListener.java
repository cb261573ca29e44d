/*
 * Continues the launch effect after the first animation on a LauchAppAnimation ends. It places
 * that object's ripple view according to the direction and starts the ripple. It hands control on
 * to LauchAppEndListener, which acts once the ripple itself finishes.
 */
package com.net.mokeyandroid.main;

import android.animation.Animator;

class LauchAppAnimationListener implements Animator.AnimatorListener {

    final LauchAppAnimation animation;
    private final int direction;

    LauchAppAnimationListener(LauchAppAnimation animation, int direction) {
        this.animation = animation;
        this.direction = direction;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Direction 1 places the ripple at x=75 and any other value at x=250, with y at 0 in both
        // cases.
        if(this.direction == 1){
            this.animation.rippleView.setLocation(75,0);
        }else{
            this.animation.rippleView.setLocation(250,0);
        }
        // The end listener is attached before the ripple starts, so the ripple's end event cannot
        // be missed.
        this.animation.rippleView.animatorSet.addListener(new LauchAppEndListener(this, direction));
        this.animation.rippleView.startRippleAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
