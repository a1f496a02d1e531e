/** Stand-in for DataEye's level plugin (not the real SDK): kept in DCAgent.calls, nothing sent. */
package com.dataeye.plugin;

import android.util.Log;

import com.dataeye.DCAgent;

public class DCLevels {
	public static void begin(String levelId) {
		keep("DCLevels.begin " + levelId);
	}

	public static void fail(String levelId, String reason) {
		keep("DCLevels.fail " + levelId + " " + reason);
	}

	public static void complete(String levelId) {
		keep("DCLevels.complete " + levelId);
	}

	private static void keep(String line) {
		DCAgent.calls.add(line);
		Log.i("DataEye", line);
	}
}
