package com.net.mokeyandroid.main.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * Signs the UTF-8 bytes of content with SHA1withRSA, using a Base64 PKCS#8 key without PEM
     * header lines, and returns the signature as Base64. Any exception, including one from a key
     * that Base64Codec rejects, is printed and results in null.
     */
    public static String sign(String content, String privateKey) {
        String signatureValue = null;
        try {
            // Decode the Base64 PKCS#8 encoded private key
            PKCS8EncodedKeySpec spec =
                    new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            // Get RSA key factory instance
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            // Get RSA private key instance
            PrivateKey priKey = keyFactory.generatePrivate(spec);
            // Build signature object and init it
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(priKey);
            // Update with data
            signature.update(content.getBytes(CHARSET_NAME));
            // Get signature value
            signatureValue = Base64Codec.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signatureValue;
    }
}
