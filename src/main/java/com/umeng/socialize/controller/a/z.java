/*
 * Fetches data for a set of platforms by sending a net.k request, built from the context, q's
 * field a and the media array, through a base.a_2 processor. b() yields the response via d(), and
 * a(Object) hands it to a(l), which unpacks it for a listener that may be null.
 */
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.r;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.net.l;

import java.util.Map;

class z extends r{
	final SocializeListeners.UMDataListener a;
	final Context b;
	final q d;
	final SHARE_MEDIA[] c;
	
	z(q controller, SocializeListeners.UMDataListener listener, Context context, SHARE_MEDIA[] medias) {
		this.d = controller;
		this.a = listener;
		this.b = context;
		this.c = medias;
		
	}

	@Override
	protected void a(Object result) {
		a((l) result);
	}

	@Override
	protected Object b() {
		return d();
	}
	
	@Override
	protected void a() {
		if(a != null){
			a.a();
		}
	}

	protected l d(){

		com.umeng.socialize.net.k request = new com.umeng.socialize.net.k(b, this.d.a, this.c);

		com.umeng.socialize.net.base.a_2 processor = new com.umeng.socialize.net.base.a_2();

		return (l) processor.a(request);
	}
	protected void a(l response) {
		Map<String, Object> data = null;		
		// A null response is reported as status -102 with null data.
		int status = -102;
		if(null != response){
			data = response.a;
			status = response.n;
		}

		if (a != null) {
			a.a(status, data);
		}
	}
}
