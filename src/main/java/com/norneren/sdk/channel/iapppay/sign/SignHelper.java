package com.norneren.sdk.channel.iapppay.sign;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA signatures for the iapppay platform: MD5withRSA over the UTF-8 content, Base64 signatures,
 * Base64 PKCS#8 private keys and Base64 X.509 public keys.
 */
public class SignHelper {
	/**
	 * Used by both sign and verify. It must match what the other side uses, or every check fails.
	 */
	private static final String ALGORITHM = "MD5withRSA";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Signs content with the private key; throws IllegalArgumentException if the key is unusable. */
	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signature.update(content.getBytes(UTF8));
			// NO_WRAP keeps the signature on one line, so it fits inside a k=v string.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new IllegalArgumentException("cannot sign with the given private key", e);
		}
	}

	/** True only if sign is a valid signature of content under the public key; false for anything unreadable. */
	public static boolean verify(String content, String sign, String publicKey) {
		if (content == null || sign == null || publicKey == null) {
			return false;
		}
		try {
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			signature.update(content.getBytes(UTF8));
			// A signature of the wrong length throws SignatureException, which the catch turns
			// into false.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (GeneralSecurityException | RuntimeException e) {
			return false;
		}
	}
}
