package net.tsz.afinal.http;

/**
 * Stand-in for the afinal HTTP callback. All methods are called on the main looper.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
