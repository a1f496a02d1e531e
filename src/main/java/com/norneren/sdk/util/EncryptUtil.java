package com.norneren.sdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reads the packaged config assets and encodes data kept in preferences.
 */
public class EncryptUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Each byte XOR the key's UTF-8 bytes in turn, then read as UTF-8 text.
	 */
	public static String dencrypData(byte[] data, String key) {
		byte[] k = key.getBytes(UTF8);
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The key repeats over the data. With a 3-byte key, data byte 3 uses key byte 0 (3 %
			// 3).
			out[i] = (byte) (data[i] ^ k[i % k.length]);
		}
		return new String(out, UTF8);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
