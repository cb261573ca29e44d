package com.net.mokeyandroid.main.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.net.mokeyandroid.main.crypto.Base64Codec;
import com.net.mokeyandroid.main.crypto.RsaSigner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;

public class SignVerifierTest {

	@Test
	public void acceptsOnlyTheSignedTextWithItsKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String publicKey = Base64Codec.encode(pair.getPublic().getEncoded());
		String sign = RsaSigner.sign("tn=1&amount=8", Base64Codec.encode(pair.getPrivate().getEncoded()));
		assertTrue(SignVerifier.verify("tn=1&amount=8", sign, publicKey));
		assertFalse(SignVerifier.verify("tn=1&amount=9", sign, publicKey));
		assertFalse(SignVerifier.verify("tn=1&amount=8", sign, ""));
	}
}
