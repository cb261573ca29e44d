package com.lidroid.xutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pausedDownloadResumesWithRangeAndCompletesTheFile() throws Exception {
		final byte[] data = new byte[20000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		final String[] range = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			range[0] = exchange.getRequestHeaders().getFirst("Range");
			int from = range[0] == null ? 0 : Integer.parseInt(range[0].replaceAll("\\D", ""));
			exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data, from, data.length - from);
			}
		});
		server.start();
		try {
			File target = new File(tmp.getRoot(), "dl/game.apk");
			target.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(target)) {
				out.write(Arrays.copyOf(data, 5000));
			}
			final long[] progress = new long[2];
			final Object[] result = new Object[1];
			new HttpUtils().download("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk",
					target.getPath(), true, false, new RequestCallBack<File>() {
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							progress[0] = total;
							progress[1] = current;
						}

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							result[0] = responseInfo.result;
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							result[0] = error;
						}
					});
			for (int i = 0; i < 500 && result[0] == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(target, result[0]);
			assertEquals("bytes=5000-", range[0]);
			assertEquals(20000L, progress[0]);
			assertEquals(20000L, progress[1]);
			assertArrayEquals(data, Files.readAllBytes(target.toPath()));
		} finally {
			server.stop(0);
		}
	}
}
