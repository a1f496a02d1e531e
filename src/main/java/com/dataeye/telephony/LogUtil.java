package com.dataeye.telephony;

import android.util.Log;

/**
 * Logs the telephony readers' failures.
 */
class LogUtil {
	/**
	 * Debug level under one tag, so filtering on DCTelephony shows every reader's failures.
	 */
	private static final String TAG = "DCTelephony";

	static void log(String msg) {
		Log.d(TAG, msg);
	}
}
