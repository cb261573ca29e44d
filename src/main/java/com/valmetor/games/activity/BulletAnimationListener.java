/*
 * Removes one animated TextView from Game_H5_bullet_Mark when its animation ends, taking the view
 * out of containerVG and its id out of ids. The start and repeat callbacks are ignored.
 */
package com.valmetor.games.activity;

import android.view.animation.Animation;
import android.widget.TextView;

class BulletAnimationListener implements Animation.AnimationListener {
  private final TextView itemView;
  final Game_H5_bullet_Mark owner;

  BulletAnimationListener(Game_H5_bullet_Mark mark, TextView view) {
    this.owner = mark;
    this.itemView = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // When a bullet's animation ends, its view leaves containerVG and its id leaves ids.
    this.owner.containerVG.removeView(this.itemView);
    Object obj = this.itemView.getTag();
    // The view's tag must hold an Integer, and a null tag fails with NullPointerException on
    // unboxing.
    int viewId = (Integer)obj;
    this.owner.ids.remove(viewId);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
