package com.coolcloud.uac.android.common.util;

/** Stand-in for the Coolpad account SDK's text helper (not the real SDK): null or empty. */
public class TextUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
