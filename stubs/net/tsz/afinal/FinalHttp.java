package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the afinal HTTP client: get(url, callBack) and post(url, params, callBack) (form
 * url-encoded) over HttpURLConnection on background threads. The body is read as text (charset of
 * the response, else UTF-8) and handed to onSuccess as a String; HTTP statuses of 300 and above
 * and I/O failures go to onFailure (errorNo = status, 0 for I/O). Callbacks on the main looper.
 */
public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FinalHttp");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		send(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send(url, params != null ? params.getParamString() : "", callBack);
	}

	@SuppressWarnings("unchecked")
	private void send(final String url, final String form, AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				cb.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String body;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						conn.setConnectTimeout(15000);
						conn.setReadTimeout(15000);
						if (form != null) {
							conn.setDoOutput(true);
							conn.setRequestMethod("POST");
							conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
							OutputStream out = conn.getOutputStream();
							out.write(form.getBytes("UTF-8"));
							out.close();
						}
						code = conn.getResponseCode();
						InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
						body = read(in, charset(conn.getContentType()));
					} finally {
						conn.disconnect();
					}
				} catch (final IOException e) {
					final int errorNo = code;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cb.onFailure(e, errorNo, e.getMessage());
						}
					});
					return;
				}
				final int status = code;
				final String result = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (status >= 300) {
							cb.onFailure(new IOException("HTTP " + status), status, result);
						} else {
							cb.onSuccess(result);
						}
					}
				});
			}
		});
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}

	private static String read(InputStream in, String charset) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString(charset);
		} finally {
			in.close();
		}
	}
}
