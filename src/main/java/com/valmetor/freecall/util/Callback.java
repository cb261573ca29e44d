package com.valmetor.freecall.util;

/**
 * Four separate hooks (vibration none, weak, medium, strong). Every implementer must supply all four methods, even those it leaves empty.
 */
public interface Callback {
	public void onNoneSelected();
	public void onWeakSelected();
	public void onMediumSelected();
	public void onStrongSelected();
}
