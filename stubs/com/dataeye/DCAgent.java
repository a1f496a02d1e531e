/**
 * Stand-in for the DataEye analytics agent (not the real SDK): nothing is sent. Every DataEye call
 * (this class's and DCCoin, DCEvent, DCItem, DCTask, DCVirtualCurrency, plugin.DCLevels) is kept in
 * {@link #calls} as a readable line, e.g. "DCLevels.begin 3", and logged.
 */
package com.dataeye;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DCAgent {
	/** Every DataEye call, oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void setDebugMode(boolean debug) {
		keep("DCAgent.setDebugMode " + debug);
	}

	public static void initConfig(Context context, String appId, String channelId) {
		keep("DCAgent.initConfig " + appId + " " + channelId);
	}

	public static void setReportMode(int mode) {
		keep("DCAgent.setReportMode " + mode);
	}

	public static void onResume(Context context) {
		keep("DCAgent.onResume");
	}

	public static void onPause(Context context) {
		keep("DCAgent.onPause");
	}

	static void keep(String line) {
		calls.add(line);
		Log.i("DataEye", line);
	}
}
