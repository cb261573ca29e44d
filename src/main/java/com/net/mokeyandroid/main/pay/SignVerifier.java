package com.net.mokeyandroid.main.pay;

import com.net.mokeyandroid.main.crypto.Base64Codec;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 验签：RsaSigner 的对应一方。SHA1withRSA，公钥为不带 PEM 头的 Base64 X.509 编码，签名为 Base64。
 */
public class SignVerifier {

	public static boolean verify(String data, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Codec.decode(publicKey)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			signature.update(data.getBytes("UTF-8"));
			return signature.verify(Base64Codec.decode(sign));
		} catch (Exception e) {
			// 公钥或签名无效时验签不通过
			e.printStackTrace();
			return false;
		}
	}
}
