package com.norneren.sdk.util;

import android.content.Context;

/**
 * Small values kept across runs in the app's preferences.
 */
public class IOUtils {
	private static final String PREFS = "norneren_values";

	/**
	 * The kept value, or "" when none was saved.
	 */
	public static String GetValue(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void SaveValue(Context context, String key, String value) {
		// commit writes before returning, so the value is stored even if the process ends right
		// after.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
