package com.net.mokeyandroid;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's Application is created, drops the app's singletons that hold the previous test's
 * Application (preferences, databases), so no test reads another's state, and makes sure the backend stand-in
 * runs, so no request of the app's leaves the machine.
 */
public class SingletonReset implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		try {
			TestHost.startBackend();
			TestHost.resetSingletons();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
