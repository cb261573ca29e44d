/*
 * media.m wrapper reporting FLICKR; the Flickr handler unwraps its k() text and l() media.
 */
package com.umeng.socialize.d.b;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.m;

public class a_2 extends m {

	@Override
	public SHARE_MEDIA c() {
		return SHARE_MEDIA.FLICKR;
	}
}
