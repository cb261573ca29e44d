package com.valmetor.macroapp;

import android.app.Application;

import com.net.mokeyandroid.TestHost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test setup for the micro-app, download and statistics tests: the device and backend (TestHost),
 * the image loader, and the paths the backend stand-in logs ("[backend] METHOD path [keys]").
 */
public final class MacroAppTests {

	private static final List<String> REQUESTS = new ArrayList<>();
	private static boolean teeing;

	private MacroAppTests() {
	}

	public static void prepare(Application app) throws Exception {
		TestHost.prepareDevice(app);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		}
		synchronized (REQUESTS) {
			REQUESTS.clear();
			if (!teeing) {
				teeing = true;
				final PrintStream out = System.out;
				System.setOut(new PrintStream(new OutputStream() {
					private final StringBuilder line = new StringBuilder();

					@Override
					public void write(int b) {
						out.write(b);
						if (b == '\n') {
							String text = line.toString();
							line.setLength(0);
							if (text.startsWith("[backend] ")) {
								synchronized (REQUESTS) {
									REQUESTS.add(text.substring(10));
								}
							}
						} else {
							line.append((char) b);
						}
					}
				}, true));
			}
		}
	}

	/** Runs the main looper (TestHost.settle) until the condition holds, for at most about 20 s. */
	public static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
			TestHost.settle();
		}
	}

	/** The requests the backend stand-in received since prepare() whose line contains the text. */
	public static List<String> requests(String text) {
		List<String> found = new ArrayList<>();
		synchronized (REQUESTS) {
			for (String r : REQUESTS) {
				if (r.contains(text)) {
					found.add(r);
				}
			}
		}
		return found;
	}
}
