/*
 * Signs text or bytes with SHA256withRSA, rebuilding the private key from its Base64 PKCS#8 form
 * on every call and returning the signature as one unwrapped Base64 line; sign only turns the text
 * into UTF-8 bytes first.
 */
package com.norneren.sdk.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * SHA256withRSA signatures, Base64, made with a Base64 PKCS#8 private key.
 */
public class RSAUtil {

	public static String sign(String content, String privateKey) throws Exception {
		return sha256WithRsa(content.getBytes("UTF-8"), privateKey);
	}

	public static String sha256WithRsa(byte[] data, String privateKey) throws Exception {
		// A malformed key fails here, and the exception reaches the caller.
		PrivateKey key = KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
		Signature signature = Signature.getInstance("SHA256WithRSA");
		signature.initSign(key);
		signature.update(data);
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
