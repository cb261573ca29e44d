package com.net.mokeyandroid.adaptation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.example.ichujian.http.ApiUrls;
import com.example.ichujian.http.SignedRequest;
import com.example.ichujian.net.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pelrerex.common.PelreRexManager;
import pelrerex.common.SystemUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public final String tag;
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	private Map<String, String> infos;
	private DateFormat dateFormat;

	private CrashHandler() {
		tag = "CrashHandler";
		infos = new HashMap<String, String>();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	}

	static {
		instance = new CrashHandler();
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (!handleException(throwable) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}

	private boolean handleException(Throwable throwable) {
		if (throwable == null) {
			return false;
		} else {
			(new LooperThread(this)).start();
			collectDeviceInfo(context);
			saveCrashInfo(throwable);
			return true;
		}
	}

	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = (new StringBuilder()).append(pi.versionCode).toString();
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
		}
		Field afield[] = Build.class.getDeclaredFields();
		int i = afield.length;
		for (int j = 0; j < i; j++) {
			Field field = afield[j];
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception ex) {
			}
		}

	}

	private String saveCrashInfo(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			sb.append((new StringBuilder()).append(entry.getKey()).append("=").append(entry.getValue()).append("\n")
					.toString());
		}
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause())
			cause.printStackTrace(printWriter);

		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		String fileName = null;

		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			fileName = "pelrerexCrash-" + time + "-" + timestamp + ".log";
			Log.e("tag", sb.toString());
			uploadLog(sb.toString());
			if (Environment.getExternalStorageState().equals("mounted")) {
				PelreRexApplication.getInstance().getCommonConfig().createDirectory(
						PelreRexManager.getInstance().getSaveUtil().rootPath,
						"ValmeTor");
				String path = (new StringBuilder(String.valueOf(PelreRexManager.getInstance().getSaveUtil().appDirPath)))
						.append("/log/").toString();
				File dir = new File(path);
				if (!dir.exists())
					dir.mkdirs();
				FileOutputStream fos = new FileOutputStream((new StringBuilder(String.valueOf(path))).append(fileName)
						.toString());
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			fileName = null;
		}
		return fileName;
	}

	public void uploadLog(String log) {
		ApiUrls request = new SignedRequest(context, "", false);
		RequestParams params = new RequestParams();
		params.put("imei", SystemUtils.getInstance().getDeviceId(context).replaceAll(" ", "-"));
		params.put("model", PelreRexApplication.getInstance().deviceModel.replaceAll(" ", "-"));
		params.put("system", PelreRexApplication.getInstance().osRelease);
		params.put("log", log.replaceAll(" ", "-"));
		String url = "http://www.service.example/AppService/app/log.action?";
		request.requestPost(url, params, new NoOpHttpCallback(this));
	}
}
