package com.lidroid.xutils.http;

/**
 * Stand-in for the xUtils 2 response info (the result handed to onSuccess).
 */
public final class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
