/*
 * Downloads, unpacks and records a named plugin's zip packages under the app's files directory.
 * The constructor loads the saved local version list and builds the remote one, querying each
 * package's size. checkUpdate then fills pendingUpdates and reports readiness or low space, after
 * which downloadPlugins fetches each pending file, resumes partial ones with a Range request,
 * unpacks them and saves the remote versions. Progress is downloadedBytes over totalSize.
 * cancelDownload sets a flag polled after each buffer, and foreground socket errors register a
 * network listener that restarts the download on reconnection.
 */
package com.plugin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.webkit.ValueCallback;

import com.selnevel.utils.CacheDbHelper;
import com.selnevel.utils.DebugLog;
import com.selnevel.utils.HttpUtils;
import com.selnevel.utils.PluginConfigParser;
import com.selnevel.utils.PluginFileEntry;
import com.plugin.network.NetworkMonitor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.conn.ConnectTimeoutException;

public class PluginDownloader {
	private String logTag = "DownloadProxy";
	String pluginName;
	private Context context = null;
	/**
	 * Saved entries keyed by package key, rebuilt from the cache store; only fileName and version
	 * are set.
	 */
	private Map<String, PluginFileEntry> localPlugins = new HashMap<String, PluginFileEntry>();
	/**
	 * Entries from the remote config, with url, version, fileName and size set.
	 */
	private Map<String, PluginFileEntry> remotePlugins = new HashMap<String, PluginFileEntry>();
	/**
	 * Packages chosen by checkUpdate; downloadPlugins walks it twice, first to fetch and then to
	 * unpack.
	 */
	private Map<String, PluginFileEntry> pendingUpdates = new HashMap<String, PluginFileEntry>();
	/**
	 * Sum of all remote package sizes, used as the progress denominator and the disk-space
	 * threshold.
	 */
	private long totalSize = 0;
	/**
	 * Bytes written across all packages in the current run; package-visible so DownloadThread can
	 * reset it.
	 */
	long downloadedBytes = 0;
	/**
	 * Set by cancelDownload, polled after every buffer in both copy loops, and cleared at the
	 * start of each downloadPlugins run.
	 */
	private boolean cancelled = false;
	/**
	 * Limits the automatic retry after a non-socket IOException to one level of recursion.
	 */
	private boolean retrying = false;
	/**
	 * Held for the whole of downloadPlugins; being reentrant, it lets the recursive retries take
	 * it again on the same thread.
	 */
	private Lock lock = new ReentrantLock();
	private String remoteVersionList;
	/**
	 * Answered with true and cleared once the download loop notices the cancel flag.
	 */
	private ValueCallback<Boolean> cancelCallback = null;
	private PluginFileStream fileStream;
	/**
	 * Posts the result tasks to the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * When true, socket errors register no network listener and an oversized resumed file is not
	 * deleted and retried.
	 */
	public boolean inBackground = false;
	/**
	 * One listener reused for every network-error registration; its callback is replaced each
	 * time.
	 */
	private ProxyListener proxyListener = new ProxyListener(this,(byte) 0);

	public PluginDownloader(Context context, String name) {
		super();
		this.context = context;
		this.pluginName = name;

		loadLocalVersions();
		parseRemoteVersions();
	}

	/**
	 * Copies is to os in 1 KB buffered chunks, adding each chunk to both the local total and
	 * downloadedBytes and reporting progress after it. It returns only the bytes copied in this
	 * call. A cancel stops after the chunk already written. An IOException goes to
	 * handleNetworkError and the partial total is returned. The finally block closes both streams
	 * either way.
	 */
	private synchronized int copyStream(InputStream is, OutputStream os,
			DownloadCallback callback) {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		byte[] buffer = new byte[1024];
		int count = 0;
		int total = 0;

		try {
			in = new BufferedInputStream(is, buffer.length);
			out = new BufferedOutputStream(os, buffer.length);

			while ((count = in.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, count);
				total += count;
				downloadedBytes += count;

				if (cancelled) {
					DebugLog.error(logTag,
							"mmmmmm stop downloading ...copy.. bIsbackGround = "+inBackground + " this = "+this);
					break;
				}

				// Progress uses the run-wide counter, so a run with several packages climbs from 0
				// to 1 across all of them rather than per file.
				notifyProgress((int) downloadedBytes, callback);

			}
			out.flush();
		} catch (IOException e) {
			handleNetworkError(e, callback);
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return total;
	}

	/**
	 * Appends is to the end of an existing partial file to resume a ranged download. It returns
	 * the file's starting length plus the bytes appended, so the caller can compare it with the
	 * full package size; for example, a 400-byte partial plus 600 appended bytes returns 1000.
	 */
	private synchronized long copyFromBreakPoint(InputStream is, File os,
			DownloadCallback callback) {
		byte[] buffer = new byte[1024];
		long count = 0, uiDownLoadedBytes = 0;
		RandomAccessFile rr;
		try {
			rr = new RandomAccessFile(os, "rw");
			uiDownLoadedBytes = os.length();
			// Seek to the current end so the new bytes follow the part already on disk.
			rr.seek(os.length());
			while ((count = is.read(buffer)) > 0) {
				rr.write(buffer, 0, (int) count);
				uiDownLoadedBytes += count;
				this.downloadedBytes += count;
				if (cancelled) {
					DebugLog.error(logTag,
							"mmmmmm stop downloading ...copyFromBreakPoint.. bIsbackGround = "+inBackground + " this = "+this);
					break;
				}
				notifyProgress((int) downloadedBytes, callback);
			}
			is.close();
			rr.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			handleNetworkError(e, callback);
			e.printStackTrace();
		}
		return uiDownLoadedBytes;
	}

	/**
	 * Returns <files dir>/plugins/<pluginName>/ with a trailing separator, so callers append file
	 * names directly.
	 */
	public static String buildPluginPath(Context ctx, String pluginName) {
		return ctx.getFilesDir().getAbsolutePath() + "/plugins/" + pluginName
				+ File.separator;
	}

	/**
	 * Reports progress as a fraction of totalSize, clamped to 1; with a totalSize of 0 it reports
	 * 0. For example, 1500 of 6000 bytes gives 0.25.
	 */
	private void notifyProgress(long progress, DownloadCallback callback) {
		float p = 0;
		if (totalSize != 0)
			p = (float) (((double) progress) / totalSize);

		// Clamp so listeners never see more than 1 when downloadedBytes outgrows the summed sizes.
		if (p > 1)
			p = 1;

		if (callback != null) {
			callback.onProgress(pluginName, p);
		}
	}

	/**
	 * Serialises map as name:key,fileName,version;key,fileName,version;... plus a newline and
	 * stores it under name_pluginVersions, the format that loadLocalVersions parses back.
	 */
	static private void saveVersions(Context ctx, String name,
			Map<String, PluginFileEntry> map) {
		StringBuilder builder = new StringBuilder();
		builder.append(name);
		builder.append(":");

		for (Map.Entry<String, PluginFileEntry> entry : map.entrySet()) {
			PluginFileEntry cfg = entry.getValue();
			builder.append(entry.getKey());
			builder.append(",");
			builder.append(cfg.fileName);
			builder.append(",");
			builder.append(cfg.version);
			builder.append(";");
		}

		builder.append("\n");
		CacheDbHelper.getInstance(ctx).save(name + "_pluginVersions",
				builder.toString());
	}

	/**
	 * Deletes the contents of a directory tree but keeps the directory passed in, and returns
	 * quietly if the path is missing or not a directory. Files are deleted directly, while
	 * subdirectories are emptied recursively and then deleted. An exception on one child is logged
	 * and the loop moves on.
	 */
	public static void deleteRecursive(String fileOrDirectory) {
		File ff = new File(fileOrDirectory);
		if (!ff.exists() || !ff.isDirectory()) {
			return;
		}
		String[] child = ff.list();
		if (child == null) {
			return;
		}
		for (int i = 0; i < child.length; i++) {
			File cf;
			// Avoids a doubled separator when the path already ends with one.
			if (fileOrDirectory.endsWith(File.separator)) {
				cf = new File(fileOrDirectory + child[i]);
			} else {
				cf = new File(fileOrDirectory + File.separator + child[i]);
			}
			try {
				if (cf.isFile()) {
					cf.delete();
				}
				if (cf.isDirectory()) {
					deleteRecursive(fileOrDirectory + "/" + child[i]);
					String ss = fileOrDirectory + "/" + child[i];
					try {
						deleteRecursive(ss);
						File nn = new File(ss.toString());
						nn.delete();
					} catch (Exception e) {
						DebugLog.error("", "删除资源文件出错！！");
					}
				}
			} catch (Exception e) {
				DebugLog.error("", "删除资源文件出错！！");
			}
		}
	}

	// return false if cannot handle returned value
	private boolean handleNetworkError(Exception e, DownloadCallback callback) {
		// Socket, socket-timeout and connect-timeout errors count as network errors. In the
		// foreground, the callback is stored on the shared listener and the listener is registered
		// with NetworkMonitor, so a restart follows reconnection. Returning true for these stops
		// downloadPlugins from retrying on its own.
		boolean bIssocketException = ((e instanceof SocketException)
				|| (e instanceof SocketTimeoutException)||(e instanceof ConnectTimeoutException));
		if (bIssocketException) {

			if (inBackground == false)// 还在前台时候发生切换的，给callback回调 切换网络，如果已经是后台下载则不回调
			{
				proxyListener.setCallback(callback);
				NetworkMonitor.getInstance().addListener(proxyListener);
			}
		}
		return bIssocketException;

	}

	/**
	 * Free bytes on the filesystem that holds path, computed as block size times available blocks;
	 * returns 0 if StatFs rejects the path.
	 */
	private static long getAvailableSpace(String path) {
		long availableBlocks = 0;
		try {
			StatFs stat = new StatFs(path);
			stat.restat(path);
			long blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();

			availableBlocks = blockSize * availableBlocks;
		} catch (IllegalArgumentException e) {
		}
		return availableBlocks;
	}

	/**
	 * Builds remotePlugins from the plugin's config string, which holds key,url,version entries
	 * separated by semicolons. Entries without exactly three fields are logged and skipped. Each
	 * kept entry makes a network content-length request, so construction blocks on one request per
	 * package. Any exception stops parsing and keeps the entries already added.
	 */
	private void parseRemoteVersions() {
		try {
			String[] pair;

			downloadedBytes = 0;
			totalSize = 0;

			PluginConfigParser.getInstance();
			remoteVersionList = PluginConfigParser.getPlugin(pluginName).getZipUrl();

			String[] versions = remoteVersionList.split(";");
			for (int i = 0; i < versions.length; ++i) {
				pair = versions[i].split(",");

				if (pair.length != 3) {
					DebugLog.error("", "getPluginVersion 参数不足！ len = "
							+ pair.length);
				} else {
					// fileName is the URL's last path segment, so .../pkg/a.zip gives a.zip, and
					// it names the download on disk.
					PluginFileEntry entry = new PluginFileEntry();
					entry.url = pair[1];
					entry.version = pair[2];
					entry.fileName = entry.url.substring(
							entry.url.lastIndexOf("/") + 1, entry.url.length());

					entry.size = HttpUtils.getContentLength(entry.url);
					// totalSize sums every remote package, including ones that checkUpdate may
					// later leave out.
					totalSize += entry.size;
					remotePlugins.put(pair[0], entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getPluginDirectory() {
		return buildPluginPath(context, pluginName);
	}

	/**
	 * Parses the string saved by saveVersions back into localPlugins. Lines must split into
	 * exactly two parts on ':' and entries into exactly three on ','; anything else is ignored.
	 * The map is never cleared here, so repeated calls overwrite keys but never remove them.
	 */
	private void loadLocalVersions() {
		String[] vec = CacheDbHelper.getInstance(context).load(
				pluginName + "_pluginVersions");
		// load returns an array, and only its first element holds the saved text.
		String data = (vec == null) ? "" : vec[0];

		if (data == null || data == "")
			return;

		String[] linesp = data.split("\n");
		for (int j = 0; j < linesp.length; ++j) {

			String[] pairKV = linesp[j].split(":");
			if (pairKV.length == 2) {
				String[] versions = pairKV[1].split(";");
				for (int i = 0; i < versions.length; ++i) {
					String[] pair = versions[i].split(",");
					if (pair.length == 3) {
						PluginFileEntry entry = new PluginFileEntry();
						entry.fileName = pair[1];
						entry.version = pair[2];

						localPlugins.put(pair[0], entry);
					}
				}
			}
		}
	}

	/**
	 * Downloads every entry in pendingUpdates into the plugin directory. It then unpacks each zip
	 * into that directory, deletes the zip, saves the remote versions as the local list and posts
	 * DownloadDoneTask. It returns the bytes counted for the last package handled. An incomplete
	 * package ends the run early, with no unpacking or saving. An IOException deletes the current
	 * file and, unless it was a socket error, retries the whole run once.
	 */
	public final long downloadPlugins(DownloadCallback callback) {
		lock.lock();
		long uiDownLoadedBytes = 0;// 记录当前下载的字节数
		boolean complete = true;

		cancelled = false;
		downloadedBytes = 0;

		File f = null;
		try {
			for (Map.Entry<String, PluginFileEntry> entry : pendingUpdates
					.entrySet()) {
				String path = getPluginDirectory() + entry.getValue().fileName;
				f = new File(path);

				String dirName = getPluginDirectory();
				File dirFile = new File(dirName);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				URL url = new URL(entry.getValue().url); // download
				URLConnection connection = url.openConnection();

				// The checks below treat a size of -1 as always complete.
				int length = entry.getValue().size;

				long size = f.length();
				// A file shorter than the expected size is a partial download and is resumed. An
				// existing file of full or greater size skips both branches and counts as
				// downloaded.
				if (f.exists() && length > size) {// 文件存在并且没有下载完成
					DebugLog.error(
							logTag,
							"mmmmmm Downdoad from breakpoint : size is = "
									+ size + ", total is " + length+ " this = "+this + " bIsBackDownload = " +inBackground);
					notifyProgress(size, callback);
					// Count the bytes already on disk so progress continues from there.
					downloadedBytes = (int) size;
					URLConnection ucc = url.openConnection();
					// Requests bytes from the current length onward, for example bytes=400- for a
					// 400-byte partial.
					ucc.setRequestProperty("RANGE", "bytes=" + size + "-");
					uiDownLoadedBytes = copyFromBreakPoint(
							ucc.getInputStream(), f, callback);
					// copyFromBreakPoint returns the file's total length, so success means it
					// equals the remote size.
					boolean ok = (uiDownLoadedBytes == length || length == -1);
					if (!ok) {
						DebugLog.error(logTag,
								"mmmmmm Download incomplete bytesCopied=" + f.length()
										+ ", length" + length+ " this = "+this + " bIsBackDownload = " +inBackground);
						complete = false;
						// A file longer than expected is deleted in the foreground and the whole
						// run is restarted. In the background the run just stops as incomplete.
						if (uiDownLoadedBytes > length)// 错误重来
						{
							if (!inBackground) {
								f.delete();
								downloadPlugins(callback);// 错误重来
								lock.unlock();
								return uiDownLoadedBytes;
							}
						}

					}
					{
						DebugLog.error(logTag,
								"mmmmmm Download copyFromBreakPoint OK bytesCopied=" + f.length()
										+ ", length" + length+ " this = "+this + " bIsBackDownload = " +inBackground);

						// Cancel is reported only after the copy loop has stopped; the cancel
						// callback fires once and is then cleared.
						if (cancelled) {
							DebugLog.error(logTag,
									"mmmmmm stop downloading ..downloadPlugin breakpoint... bIsbackGround = "+inBackground+ " this = "+this);
							if (cancelCallback != null) {
								DebugLog.error(logTag,
										"mmmmmm valueCallback callback 2 = "+inBackground+ " this = "+this);
								cancelCallback.onReceiveValue(true);
								cancelCallback = null;
							}

						}
					}
				} else {
					// A new file is written from byte 0 through PluginFileStream using the first
					// connection's stream.
					if (!f.exists()) {
						DebugLog.error(
								logTag,
								"mmmmmm Downdoad file = " + size
										+ ", total is " + length + " this = "+this + " bIsBackDownload = " +inBackground );
						fileStream = new PluginFileStream(this, f);
						notifyProgress(0, callback);
						uiDownLoadedBytes = copyStream(connection.getInputStream(),
								fileStream, callback);
						// copyStream counts only the bytes from this call, which for a new file
						// equals the file's length.
						boolean ok = (uiDownLoadedBytes == length || length == -1);
						if (!ok) {
							DebugLog.error(logTag,
								"mmmmmm Download incomplete bytesCopied="
										+ uiDownLoadedBytes + ", length"
										+ length + " this = "+this  + " bIsBackDownload = " +inBackground);
							complete = false;
						}
						{
							DebugLog.error(logTag,
									"mmmmmm Download file OK bytesCopied=" + f.length()
											+ ", length" + length+ " this = "+this + " bIsBackDownload = " +inBackground);
							// The file is closed before the unpack pass reopens it as a zip.
							fileStream.close();

							if (cancelled) {
								
								DebugLog.error(logTag,
										"mmmmmm stop downloading ..downloadPlugin copy ... bIsbackGround = "+inBackground + " this = "+this);
								if (cancelCallback != null) {
									DebugLog.error(logTag,
											"mmmmmm valueCallback callback 3 = "+inBackground + " this = "+this);
									cancelCallback.onReceiveValue(true);
									cancelCallback = null;
								}
							}
						}
					}
				}

				// Stop at the first incomplete package; the partial file stays on disk, so the
				// next run resumes it.
				if (!complete) {
					lock.unlock();
					return uiDownLoadedBytes;
				}
			}

			// unpack downloaded plugin packages
			for (Map.Entry<String, PluginFileEntry> entry : pendingUpdates
					.entrySet()) {
				// Unpacking starts only after every pending package has fully downloaded.
				f = new File(getPluginDirectory() + entry.getValue().fileName);

				if (f.exists()) {
					ZipFile zipFile = new ZipFile(
							getPluginDirectory() + entry.getValue().fileName);
					Enumeration<?> entries = zipFile.entries();
					while (entries.hasMoreElements()) {

						ZipEntry entry2 = (ZipEntry) entries.nextElement();

						if (!entry2.isDirectory()) {
							InputStream input = zipFile
									.getInputStream(entry2);
							String aFileName = entry2.getName();
							// 去除文件路径
							aFileName = aFileName.substring(aFileName
									.lastIndexOf("/") + 1);
							// Entry paths are reduced to their last segment, so every file lands
							// directly in the plugin directory and entries with the same name
							// overwrite each other.
							File aFile = new File(getPluginDirectory()
									+ aFileName);
							OutputStream output = new FileOutputStream(aFile);
							byte[] buffer = new byte[1024 * 1024];
							int readLen = 0;
							readLen = input.read(buffer);
							while (readLen != -1) {
								output.write(buffer, 0, readLen);
								readLen = input.read(buffer);
							}
							output.close();
							input.close();

						}
					}
					// The zip is removed once unpacked, so only the extracted files remain.
					f.delete();
				}
			}

			// Saving remotePlugins rather than only pendingUpdates records every remote version as
			// installed.
			saveVersions(context, pluginName, remotePlugins);
			handler.post(new DownloadDoneTask(this, callback));
		} catch (IOException e) {
			e.printStackTrace();
			f.delete();
			// Only non-socket errors retry here, and only once because of retrying; socket errors
			// wait for the network listener instead.
			if (!handleNetworkError(e, callback) && !retrying) {
				retrying = true;
				downloadPlugins(callback);
				retrying = false;
			}
		}

		lock.unlock();
		return uiDownLoadedBytes;
	}

	public final String getPluginName() {
		return pluginName;
	}

	/**
	 * Sets the flag that the copy loops poll and stores cancel, to be answered when the download
	 * loop sees the flag. If a cancel is already in effect, cancel is also answered with true at
	 * once.
	 */
	public final void cancelDownload(ValueCallback<Boolean> cancel) {
		DebugLog.error(logTag,
				"mmmmmm CancelDownload bIsbackGround = "+inBackground + " this = "+this);
		if (cancelled == true && cancel != null)// 已经处于取消状态时直接回调
		{
			cancel.onReceiveValue(true);
		}

		cancelled = true;
		cancelCallback = cancel;

	}

	public final long getTotalSize() {
		return totalSize;
	}

	/**
	 * Fills pendingUpdates by comparing the saved local versions with the remote ones. When
	 * nothing is saved locally, everything remote is pending. Otherwise a local key is pending if
	 * its remote version differs (ignoring case) or no file named after the key exists in the
	 * plugin directory, and remote keys with no local entry are added too. Local keys that are not
	 * remote are logged and skipped. It then posts NoUpdateTask, or checks free space and calls
	 * onNoSpace or onSuccess on the calling thread.
	 */
	public final synchronized void checkUpdate(DownloadCallback callback) {
		boolean needUpdate = false;

		if (pendingUpdates != null)
			pendingUpdates.clear();

		// Reload so that versions saved by a finished download are seen.
		loadLocalVersions();

		if (localPlugins.isEmpty()) {
			pendingUpdates.putAll(remotePlugins);
			needUpdate = true;
		} else {
			// 检查新版本
			for (Map.Entry<String, PluginFileEntry> entry : localPlugins.entrySet()) {
				PluginFileEntry remotePlugin = remotePlugins.get(entry.getKey());
				if (remotePlugin == null) {
					DebugLog.error("", "checkUpdate err name = "
							+ entry.getKey());
					continue;
				}

				String path = getPluginDirectory() + entry.getKey();
				File f = new File(path);

				if (!f.exists()
						|| !remotePlugin.version
								.equalsIgnoreCase(entry.getValue().version)) {
					// 有新版本
					if (pendingUpdates == null)
						pendingUpdates = new HashMap<String, PluginFileEntry>();

					pendingUpdates.put(entry.getKey(), remotePlugin);
				}
			}

			for (Map.Entry<String, PluginFileEntry> entry : remotePlugins.entrySet()) {
				if (!localPlugins.containsKey(entry.getKey())) {
					pendingUpdates.put(entry.getKey(), entry.getValue());
				}
			}

			if (pendingUpdates != null && !pendingUpdates.isEmpty()) {
				needUpdate = true;
			}

		}
		if (!needUpdate) {
			handler.post(new NoUpdateTask(this, callback));
		} else {
			// Make sure the shared plugins directory exists, so StatFs has a real path to examine.
			File storageDir = context.getApplicationContext().getFilesDir();
			String dirName = "plugins";
			File directory = null;
			if (storageDir != null && dirName != null && dirName.length() != 0) {
				directory = new File(storageDir + File.separator + dirName
						+ File.separator);
				if (!directory.exists()) {
					directory.mkdirs();
				}
			}

			// 检查磁盘空间
			long availableSpace = getAvailableSpace(directory.getAbsolutePath());
			// Free space must exceed totalSize, the sum of all remote packages, even when only
			// some are pending; for example, 5 MB free with 5 MB total counts as no space.
			if (availableSpace <= totalSize) {
				DebugLog.error("DownloadProxy", "磁盘空间不足！");
				callback.onNoSpace();
			} else {
				callback.onSuccess(pluginName);
			}
		}
	}
}
