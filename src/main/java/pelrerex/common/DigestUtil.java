package pelrerex.common;

import java.security.MessageDigest;

/**
 * 激活码签名：字符串 UTF-8 字节的 MD5，32 位小写十六进制。
 */
public class DigestUtil {

	private static DigestUtil instance;

	public static synchronized DigestUtil getInstance() {
		if (instance == null)
			instance = new DigestUtil();
		return instance;
	}

	public String digest(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
