/*
 * Hashes bytes, or a whole file read into memory, with MD5 and writes the 16-byte digest as 32
 * lower-case hex characters.
 */
package com.norneren.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5Util {

	public static String getMD5CodeHex(byte[] data) throws NoSuchAlgorithmException {
		return toHex(MessageDigest.getInstance("MD5").digest(data));
	}

	public static String md5Encode(File file) throws IOException, NoSuchAlgorithmException {
		InputStream in = new FileInputStream(file);
		try {
			return getMD5CodeHex(FileUtils.readAll(in));
		} finally {
			in.close();
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Masking keeps negative bytes positive, so -1 prints ff, and %02x pads, so 10 prints
			// 0a.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
