package com.beltanex.sdk;

/**
 * Stand-in for the VoIP SDK call listener.
 */
public interface FYCallListener {

	void onOutgoingCall(String callId);

	void onCallAlerting(String callId);

	void onCallRunning(String callId);

	void onCallEnd();

	void onCallFailed(FYError error);

	void onIncomingCall(String callId);

	void onCallbackSuccessful();

	void onCallbackFailed(FYError error);
}
