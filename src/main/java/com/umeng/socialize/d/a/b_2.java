/*
 * Click listener that stores the application context on the Flickr handler and the config in the
 * static v.B shared by handlers, then starts the share flow.
 */
package com.umeng.socialize.d.a;

import android.content.Context;

import com.umeng.socialize.bean.at;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.v;

class b_2 implements SocializeListeners.OnSnsPlatformClickListener {
	a_2 a = null;

	b_2(a_2 shareHandler) {
		this.a = shareHandler;
	}

	@Override
	public void onClick(Context context, at config, SocializeListeners.SnsPostListener listener) {
		a.D = context.getApplicationContext();
		v.B = config;
		a.a(a.G, config, listener);
	}
}
