package com.valmetor.freecall.util;

/**
 * Four separate hooks. Every implementer must supply all four methods, even those it leaves empty.
 */
public interface Callback {
	public void doFirst();
	public void doSecond();
	public void doThird();
	public void doFourth();
}
