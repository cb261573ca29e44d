package com.example.ichujian.common;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 外部存储上的目录与文本文件操作。
 */
public class CommonConfig {

	public boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 在 parent 下建目录 name（已有则不动） */
	public boolean createDirectory(String parent, String name) {
		File dir = new File(parent, name);
		return dir.isDirectory() || dir.mkdirs();
	}

	public boolean deleteFile(String dir, String name) {
		File file = new File(dir, name);
		return file.exists() && file.delete();
	}

	public File createFile(String dir, String name) throws IOException {
		File parent = new File(dir);
		if (!parent.isDirectory()) {
			parent.mkdirs();
		}
		File file = new File(parent, name);
		file.createNewFile();
		return file;
	}

	/** 以 UTF-8 写入（覆盖） */
	public boolean writeFile(String dir, String name, String content) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name));
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/** 文件不存在或读不了时返回 null */
	public String readFile(String dir, String name) {
		File file = new File(dir, name);
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
				off += n;
			}
			return new String(data, 0, off, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
