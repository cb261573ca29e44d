/*
 * Eases with a tangent curve that maps 0 to 0, 0.5 to 0.5 and 1 to 1, moving fastest at both ends.
 */
package com.valmetor.games.activity.list;

import android.view.animation.Interpolator;

public class TangentInterpolator
    implements Interpolator
{

    public TangentInterpolator()
    {
    }

    public float getInterpolation(float x)
    {
        // The tangent of -π/4 to π/4 spans -1 to 1 and is halved and shifted into 0 to 1. The
        // slope is π/2 at the ends and π/4 in the middle.
        return (float)Math.tan(3.1415926535897931D * (( x * 2.0F - 1)/4F)) / 2F + 0.5F;
    }
}
