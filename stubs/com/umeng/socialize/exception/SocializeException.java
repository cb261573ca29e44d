package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng social SDK 4.x exception.
 */
public class SocializeException extends RuntimeException {

	public SocializeException(String msg) {
		super(msg);
	}
}
