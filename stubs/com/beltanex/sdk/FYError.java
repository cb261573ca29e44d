package com.beltanex.sdk;

/**
 * Stand-in for the VoIP SDK error (code, subCode, msg as the app reads them).
 */
public class FYError {

	public int code;
	public int subCode;
	public String msg;

	public FYError(int code, int subCode, String msg) {
		this.code = code;
		this.subCode = subCode;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "FYError[code=" + code + ", subCode=" + subCode + ", msg=" + msg + "]";
	}
}
