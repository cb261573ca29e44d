package org.xclcharts.b;

import android.content.Context;

/**
 * Stand-in for the XCL-Charts density helper, under the letters the app calls:
 * b_2.a(context, dp) = dip2px (dp to pixels, rounded).
 */
public class b_2 {

	public static int a(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
