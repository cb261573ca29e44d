package com.beltanex.sdk;

/**
 * Stand-in for the VoIP SDK connection listener.
 */
public interface FYClientListener {

	void onConnectionSuccessful();

	void onConnectionFailed(FYError error);
}
