package com.beltanex.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the VoIP SDK call control (no SIP service, no audio). directCall reports
 * onOutgoingCall, then onCallAlerting after 1 s and onCallRunning after 2 s, on the main looper;
 * without a connection it reports onCallFailed. endCall reports onCallEnd and drops the reports
 * still pending. Mute, speaker and the DTMF digits sent are kept as state. ring(callId) is the
 * network side, for the host: a call arrives for the connected account (onIncomingCall).
 */
public class FYCall {

	/** Code of the failure reported when directCall is made without a connection. */
	public static final int ERROR_NOT_CONNECTED = 302101;

	private static final FYCall INSTANCE = new FYCall();
	private static final List<FYCallListener> listeners = new CopyOnWriteArrayList<FYCallListener>();

	private boolean inCall;
	private boolean muted;
	private boolean speakerEnabled;
	private final StringBuilder dtmf = new StringBuilder();
	private int generation;
	private int callCount;

	public static FYCall instance() {
		return INSTANCE;
	}

	public static void addListener(FYCallListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(FYCallListener listener) {
		listeners.remove(listener);
	}

	public synchronized void directCall(String number, int showNumberType, boolean record, String appExtraData) {
		final int current = ++generation;
		if (!FYClient.instance().isConnected()) {
			post(current, 0, new Report() {
				@Override
				public void to(FYCallListener listener) {
					listener.onCallFailed(new FYError(ERROR_NOT_CONNECTED, 0, "not connected"));
				}
			});
			return;
		}
		inCall = true;
		dtmf.setLength(0);
		final String callId = "fy" + (++callCount);
		post(current, 0, new Report() {
			@Override
			public void to(FYCallListener listener) {
				listener.onOutgoingCall(callId);
			}
		});
		post(current, 1000, new Report() {
			@Override
			public void to(FYCallListener listener) {
				listener.onCallAlerting(callId);
			}
		});
		post(current, 2000, new Report() {
			@Override
			public void to(FYCallListener listener) {
				listener.onCallRunning(callId);
			}
		});
	}

	/** The host's side of the stand-in: a call arrives; reports onIncomingCall on the main looper. */
	public synchronized void ring(final String callId) {
		inCall = true;
		post(++generation, 0, new Report() {
			@Override
			public void to(FYCallListener listener) {
				listener.onIncomingCall(callId);
			}
		});
	}

	public synchronized boolean isInCall() {
		return inCall;
	}

	public synchronized void endCall() {
		if (!inCall) {
			return;
		}
		inCall = false;
		final int current = ++generation;
		post(current, 0, new Report() {
			@Override
			public void to(FYCallListener listener) {
				listener.onCallEnd();
			}
		});
	}

	public synchronized void sendDtmf(char digit) {
		if (inCall) {
			dtmf.append(digit);
		}
	}

	/** The DTMF digits sent in the current call (state of the stand-in). */
	public synchronized String getSentDtmf() {
		return dtmf.toString();
	}

	public synchronized void setMuteEnabled(boolean enabled) {
		muted = enabled;
	}

	public synchronized boolean isMuted() {
		return muted;
	}

	public synchronized void setSpeakerEnabled(boolean enabled) {
		speakerEnabled = enabled;
	}

	public synchronized boolean isSpeakerEnabled() {
		return speakerEnabled;
	}

	private interface Report {
		void to(FYCallListener listener);
	}

	private void post(final int current, long delay, final Report report) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				synchronized (FYCall.this) {
					if (current != generation) {
						return;
					}
				}
				for (FYCallListener listener : listeners) {
					report.to(listener);
				}
			}
		}, delay);
	}
}
