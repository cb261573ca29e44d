package com.example.ichujian.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.example.ichujian.db.DBOpenHelper;
import com.example.ichujian.net.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** 签名客户端的 HTTP 层：成功到 onSuccess 并写缓存，失败到 onError。 */
@RunWith(RobolectricTestRunner.class)
public class CacheResponseHandlerTest {
	private HttpServer server;
	private String base;
	private final String[] result = new String[1];

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ok", exchange -> {
			byte[] body = ("{\"status\":\"Y\",\"q\":\"" + exchange.getRequestURI().getRawQuery() + "\",\"auth\":\""
					+ exchange.getRequestHeaders().getFirst("Authorization") + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/broken", exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private ResponseCallback recorder() {
		return new ResponseCallback() {
			@Override
			public void onSuccess(String body) {
				result[0] = "success " + body;
			}

			@Override
			public void onStart(String body) {
			}

			@Override
			public void onError(String body) {
				result[0] = "error " + body;
			}
		};
	}

	private void await() throws InterruptedException {
		for (int i = 0; i < 500 && result[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void getSuccessReachesOnSuccessWithBasicAuthAndIsCached() throws Exception {
		String url = base + "/ok";
		TimeoutHttpClient client = new TimeoutHttpClient();
		client.setBasicAuth("user", "pw", url);
		RequestParams params = new RequestParams();
		params.put("uid", "7");
		client.get(RuntimeEnvironment.getApplication(), url, params,
				new CacheResponseHandler(url, RuntimeEnvironment.getApplication(), true, recorder()));
		await();
		assertEquals("success {\"status\":\"Y\",\"q\":\"uid=7\",\"auth\":\"Basic dXNlcjpwdw==\"}", result[0]);
		Cursor c = new DBOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("select * from cache_tb", null);
		assertTrue(c.getCount() > 0);
		c.close();
	}

	@Test
	public void serverFailureReachesOnError() throws Exception {
		String url = base + "/broken";
		new TimeoutHttpClient().post(RuntimeEnvironment.getApplication(), url, new RequestParams(),
				new CacheResponseHandler(url, RuntimeEnvironment.getApplication(), true, recorder()));
		await();
		assertEquals("error HTTP 500", result[0]);
	}
}
