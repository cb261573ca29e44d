package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK listener.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
