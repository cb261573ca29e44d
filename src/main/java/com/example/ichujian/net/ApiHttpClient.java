package com.example.ichujian.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步 HTTP 客户端（HttpURLConnection）：请求在后台线程执行，结果回到主线程交给 ApiResponseHandler。
 */
public class ApiHttpClient {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ApiHttpClient");
			t.setDaemon(true);
			return t;
		}
	});

	private int timeout = 10000;
	private String authUser;
	private String authPassword;
	private String authHost;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** 对 scopeUrl 所在主机的 GET 请求带上 Basic 认证 */
	public void setBasicAuth(String user, String password, String scopeUrl) {
		this.authUser = user;
		this.authPassword = password;
		this.authHost = hostOf(scopeUrl);
	}

	public void get(Context context, String url, RequestParams params, ApiResponseHandler handler) {
		String query = params == null ? "" : params.toQueryString();
		String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
		submit(fullUrl, null, authHost != null && authHost.equals(hostOf(url)), handler);
	}

	public void post(Context context, String url, RequestParams params, ApiResponseHandler handler) {
		submit(url, params == null ? "" : params.toQueryString(), false, handler);
	}

	private void submit(final String url, final String body, final boolean auth, final ApiResponseHandler handler) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				execute(url, body, auth, handler);
			}
		});
	}

	private void execute(String url, String body, boolean auth, final ApiResponseHandler handler) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (auth && authUser != null) {
				String token = Base64.encodeToString((authUser + ":" + authPassword).getBytes("UTF-8"), Base64.NO_WRAP);
				conn.setRequestProperty("Authorization", "Basic " + token);
			}
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			final int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			final String content = in == null ? "" : read(in);
			if (status >= 200 && status < 300) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.onSuccess(content);
					}
				});
			} else {
				final Header[] headers = headersOf(conn);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.onFailure(status, headers, content.length() > 0 ? content : "HTTP " + status);
					}
				});
			}
		} catch (final IOException e) {
			final Throwable error = e instanceof SocketTimeoutException
					? new IOException(e.getMessage(), new ConnectTimeoutException(e.getMessage())) : e;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handler.onFailure(error, error.toString());
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}

	private static Header[] headersOf(HttpURLConnection conn) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
			if (e.getKey() != null) {
				for (String v : e.getValue()) {
					list.add(new BasicHeader(e.getKey(), v));
				}
			}
		}
		return list.toArray(new Header[list.size()]);
	}

	private static String hostOf(String url) {
		try {
			return url == null ? null : new URL(url).getHost();
		} catch (IOException e) {
			return null;
		}
	}
}
