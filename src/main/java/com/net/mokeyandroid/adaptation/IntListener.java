package com.net.mokeyandroid.adaptation;

public interface IntListener {

	void onValue(int i);
}
