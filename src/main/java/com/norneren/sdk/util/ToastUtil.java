package com.norneren.sdk.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows a short message to the player and logs it under the caller's tag.
 */
public class ToastUtil {

	public static void show(Context context, String tag, String msg) {
		Log.i(tag, msg);
		// Toast needs a Looper thread. Called elsewhere, it throws after the log line is written.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
