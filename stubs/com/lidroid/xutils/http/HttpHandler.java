package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the xUtils 2 request handler: runs one file download over HttpURLConnection on a
 * background thread. With autoResume and a partly written target it asks for the rest with a
 * Range header and appends on 206 (starts over on 200; 416 counts as already complete). Callbacks
 * go to the main looper: onStart, onLoading (first chunk, then at most once a second, and at the
 * end), then onSuccess or onFailure. After cancel() the transfer stops and no callback follows.
 */
public class HttpHandler<T> implements Runnable {

	static final long RATE = 1000L;

	private final String url;
	private final File target;
	private final boolean autoResume;
	private final RequestCallBack<File> callback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public HttpHandler(String url, String target, boolean autoResume, RequestCallBack<File> callback) {
		this.url = url;
		this.target = new File(target);
		this.autoResume = autoResume;
		this.callback = callback;
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	public void start() {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
	}

	@Override
	public void run() {
		try {
			download();
		} catch (final IOException e) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(new HttpException(e), e.getMessage());
				}
			});
		}
	}

	private void download() throws IOException {
		if (cancelled) {
			return;
		}
		long current = autoResume && target.isFile() ? target.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (current > 0) {
				conn.setRequestProperty("Range", "bytes=" + current + "-");
			}
			final int code = conn.getResponseCode();
			if (code == 416 && current > 0) {
				succeed();
				return;
			}
			if (code >= 300) {
				final String message = conn.getResponseMessage();
				post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(new HttpException(code, message), message);
					}
				});
				return;
			}
			if (code != 206) {
				current = 0;
			}
			long length = conn.getContentLengthLong();
			long total = length < 0 ? -1 : current + length;
			File parent = target.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target, current > 0);
			try {
				byte[] buffer = new byte[8192];
				long last = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (cancelled) {
						return;
					}
					out.write(buffer, 0, n);
					current += n;
					long now = SystemClock.uptimeMillis();
					if (last == 0 || now - last >= RATE) {
						last = now;
						loading(total, current);
					}
				}
				out.flush();
			} finally {
				out.close();
				in.close();
			}
			if (cancelled) {
				return;
			}
			loading(total < 0 ? current : total, current);
			succeed();
		} finally {
			conn.disconnect();
			connection = null;
		}
	}

	private void loading(final long total, final long current) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(total, current, false);
			}
		});
	}

	private void succeed() {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(new ResponseInfo<File>(target));
			}
		});
	}

	private void post(final Runnable report) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					report.run();
				}
			}
		});
	}
}
