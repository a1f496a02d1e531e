package com.norneren.sdk.util;

import android.app.Activity;

/**
 * The game's activity, kept for calls that come from native code.
 */
public class JniUtil {
	/**
	 * null until something assigns it. Native callers must not run before that.
	 */
	public static Activity activity;
}
