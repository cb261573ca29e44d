/*
 * Final step of the launch chain, run when the ripple animation ends. It finishes the
 * LauchAppAnimation first. It then either opens the package that object names or, when no package
 * is set, performs the quick action built from its start type, the direction and its click type.
 */
package com.net.mokeyandroid.main;

import android.animation.Animator;
import android.text.TextUtils;

import com.net.mokeyandroid.adaptation.KeyPressDispatcher;
import pelrerex.common.AppManager;

class LauchAppEndListener implements Animator.AnimatorListener {

    final LauchAppAnimationListener parentListener;
    private final int direction;

    LauchAppEndListener(LauchAppAnimationListener parentListener, int direction) {
        this.parentListener = parentListener;
        this.direction = direction;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parentListener.animation.finish();
        // TextUtils.isEmpty treats null and "" the same way, so either one sends control to
        // KeyPressDispatcher. The direction passed there is the one this listener received from
        // LauchAppAnimationListener.
        if(!TextUtils.isEmpty(parentListener.animation.packageName)) {
            AppManager.getInstance().launchApp(parentListener.animation, parentListener.animation.packageName);
        }else{
            new KeyPressDispatcher(parentListener.animation).runQuickAction(parentListener.animation.startType, direction, parentListener.animation.clickType);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
