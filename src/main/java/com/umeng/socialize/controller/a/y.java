/*
 * Wraps the call q.a(context, params) in the r base class and reports its integer status to a
 * client listener: b() produces the result through d(), and a(Object) casts it back to Integer for
 * a(Integer).
 */
package com.umeng.socialize.controller.a;

import android.content.Context;

import com.umeng.socialize.bean.bc;
import com.umeng.socialize.common.r;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.n;

class y extends r{
	final bc c;
	final Context b;
	final SocializeListeners.SocializeClientListener a;
	final q d;
	
	y(q controller, SocializeListeners.SocializeClientListener listener, Context context, bc params) {
		this.d = controller;
		this.a = listener;
		this.b = context;
		this.c = params;
		
	}

	@Override
	protected void a(Object result) {
		a((Integer)result);
	}

	@Override
	protected Object b() {
		return d();
	}
	
	@Override
	protected void a() {
		super.a();
		a.a();
	}

	protected Integer d(){
		return this.d.a(this.b, this.c);
	}
	
	protected void a(Integer result){
		super.a(result);
		// Non-200 codes, such as 500, go to n.a first; the listener still receives every code.
		if(200 != result.intValue()){
			n.a(b, null, result);
		}
		this.a.a(result.intValue(), this.d.a);
	}
}
