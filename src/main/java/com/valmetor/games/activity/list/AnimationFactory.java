/*
 * Creates a horizontal slide whose duration grows with the distance travelled, measured against
 * the screen width.
 */
package com.valmetor.games.activity.list;

import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory
{

    public static Animation createSlideAnimation(Context context, int from, int to)
    {
        TranslateAnimation animation = new TranslateAnimation(from, to, 0.0F, 0.0F);
        WindowManager wm = (WindowManager)context.getSystemService("window");
        // Duration is the distance divided by the screen width, times 4000 ms, so a full-width
        // slide takes four seconds. For example, sliding from 0 to 540 on a 1080-pixel screen
        // gives 2000 ms.
        animation.setDuration((long)((float)Math.abs(to - from) * 1.0F / (float)wm.getDefaultDisplay().getWidth() * 4000F));
        animation.setInterpolator(new TangentInterpolator());
        // Fill-after keeps the view at its end position once the slide finishes.
        animation.setFillAfter(true);
        return animation;
    }
}
