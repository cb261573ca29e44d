package com.xiaomi.a.a.c;

/**
 * Stand-in for the Xiaomi push logger interface, under its letters: a(String) = setTag,
 * a(String, Throwable) = log, b(String) = log. The Logger stand-in writes MiPushClient's lines with b.
 */
public interface a_2 {

	void a(String tag);

	void a(String msg, Throwable t);

	void b(String msg);
}
