package com.plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.net.mokeyandroid.TestHost;
import com.plugin.download.DownloadCallback;
import com.plugin.download.PluginDownloader;
import com.selnevel.utils.CacheDbHelper;
import com.selnevel.utils.PluginConfigParser;
import com.sun.net.httpserver.HttpServer;
import com.valmetor.macroapp.MacroAppTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MacroAppTests.prepare(app);
		// the cache helper is a process-wide singleton: each test has a new app and database file
		java.lang.reflect.Field instance = CacheDbHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void initializeEndsInTheRefusalAndLoadsNoPlugin() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		final List<Byte> results = new ArrayList<>();
		PluginManager manager = PluginManager.getInstance();
		manager.initialize(7, activity, value -> results.add(value));
		MacroAppTests.settleUntil(() -> !results.isEmpty());
		assertEquals(1, MacroAppTests.requests("GET /layastore/user/authorize").size());
		assertEquals(Byte.valueOf(PluginManager.STATE_UNAVAILABLE), results.get(0));
		assertFalse(manager.isReady());
		assertNull(manager.loadPlugin("layaPlugin", activity, null, null));
	}

	@Test
	public void pluginFileIsDownloadedUnzippedAndVersioned() throws Exception {
		PluginConfigParser.parsePlugins("{\"layaStorePlugin\":[{\"layaStoreSplash\":{\"package\":\"\",\"zipurl\":"
				+ "\"splash,http://www.service.example/stub-file/layaStoreSplash.zip,1.0.0;\"}}]}");
		ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000); // the device's free space
		final PluginDownloader downloader = new PluginDownloader(app, "layaStoreSplash");
		final List<String> done = new ArrayList<>();
		final DownloadCallback callback = new DownloadCallback() {
			public void onNoSpace() {
				done.add("no space");
			}

			public void onProgress(String name, float percent) {
			}

			public void onSuccess(final String name) {
				new Thread(() -> downloader.downloadPlugins(this)).start();
			}

			public void onResult(String name, int code) {
				done.add(name + ":" + code);
			}
		};
		downloader.checkUpdate(callback);
		MacroAppTests.settleUntil(() -> !done.isEmpty());
		assertEquals("layaStoreSplash:0", done.get(0));
		File dir = new File(app.getFilesDir(), "plugins/layaStoreSplash");
		assertTrue(new File(dir, "splash.png").isFile());
		assertTrue(new File(dir, "splash.txt").isFile());
		assertFalse(new File(dir, "layaStoreSplash.zip").exists());
		assertTrue(CacheDbHelper.getInstance(app).load("layaStoreSplash_pluginVersions")[0].contains("splash,layaStoreSplash.zip,1.0.0;"));
	}

	private DownloadCallback quiet(final List<String> done) {
		return new DownloadCallback() {
			public void onNoSpace() {
			}

			public void onProgress(String name, float percent) {
			}

			public void onSuccess(String name) {
			}

			public void onResult(String name, int code) {
				done.add(name + ":" + code);
			}
		};
	}

	@Test
	public void aPluginNewToTheServerListIsDownloaded() throws Exception {
		CacheDbHelper.getInstance(app).save("layaStoreSplash_pluginVersions", "layaStoreSplash:other,other.zip,1.0.0;\n");
		new File(app.getFilesDir(), "plugins/layaStoreSplash").mkdirs();
		new File(app.getFilesDir(), "plugins/layaStoreSplash/other").createNewFile();
		PluginConfigParser.parsePlugins("{\"layaStorePlugin\":[{\"layaStoreSplash\":{\"package\":\"\",\"zipurl\":"
				+ "\"other,http://www.service.example/stub-file/other.zip,1.0.0;splash,http://www.service.example/stub-file/layaStoreSplash.zip,1.0.0;\"}}]}");
		ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
		PluginDownloader downloader = new PluginDownloader(app, "layaStoreSplash");
		List<String> done = new ArrayList<>();
		downloader.checkUpdate(quiet(done));
		TestHost.settle();
		assertTrue(done.isEmpty()); // not "nothing to update"
		downloader.downloadPlugins(quiet(done));
		assertTrue(new File(app.getFilesDir(), "plugins/layaStoreSplash/splash.png").isFile());
	}

	@Test
	public void aPluginTheServerDoesNotHaveEndsTheDownload() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		try {
			PluginConfigParser.parsePlugins("{\"layaStorePlugin\":[{\"layaStoreSplash\":{\"package\":\"\",\"zipurl\":"
					+ "\"splash,http://127.0.0.1:" + server.getAddress().getPort() + "/layaStoreSplash.zip,1.0.0;\"}}]}");
			ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
			PluginDownloader downloader = new PluginDownloader(app, "layaStoreSplash");
			List<String> done = new ArrayList<>();
			downloader.checkUpdate(quiet(done));
			downloader.downloadPlugins(quiet(done)); // returns, rather than calling itself until the stack overflows
			assertFalse(new File(app.getFilesDir(), "plugins/layaStoreSplash/splash.png").exists());
		} finally {
			server.stop(0);
		}
	}
}
