/**
 * Stand-in for the cocos2d-x engine's helper (not the real engine): the calls that would reach the
 * game's native code. Each is kept in {@link #calls} as a readable line ("payCallback 3 1",
 * "LoginResCall 0 succ", "ExitCallback 1 ", "getSign <hex>") and logged.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	/** What the native side was handed, oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/** The last sign getSign computed. */
	public static String sign;

	public static void LoginResCall(int code, String msg) {
		keep("LoginResCall " + code + " " + msg);
	}

	public static void ExitCallback(String code, String msg) {
		keep("ExitCallback " + code + " " + msg);
	}

	public static void payCallback(int paySerial, int result) {
		keep("payCallback " + paySerial + " " + result);
	}

	/**
	 * The MD5 (lower-case hex) of the package's first signing certificate, or "" when the package
	 * has none.
	 */
	public static String getSign(Context context) {
		String hex = "";
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures != null && signatures.length > 0) {
				byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
				StringBuilder sb = new StringBuilder();
				for (byte b : digest) {
					sb.append(String.format("%02x", b & 0xff));
				}
				hex = sb.toString();
			}
		} catch (Exception e) {
			Log.e(TAG, "getSign: " + e);
		}
		sign = hex;
		keep("getSign " + hex);
		return hex;
	}

	private static void keep(String line) {
		calls.add(line);
		Log.i(TAG, line);
	}
}
