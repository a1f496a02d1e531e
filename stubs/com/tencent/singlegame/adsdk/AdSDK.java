package com.tencent.singlegame.adsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Tencent's single-game ad SDK (not the real SDK): the ads "load and show" by logging
 * a line; nothing is fetched.
 */
public class AdSDK {
	private static final String TAG = "AdSDK-standin";

	public static void init(Activity activity, String versionName, String channel, int type) {
		Log.i(TAG, "init " + versionName + " " + channel + " " + type);
	}

	public static void setLoginData(String platform, String appId, String openId, int type) {
		Log.i(TAG, "login " + platform + " " + appId + " " + openId + " " + type);
	}

	public static void showFloatingAdView() {
		Log.i(TAG, "floating ad shown");
	}

	public static void showStartAdView() {
		Log.i(TAG, "start ad shown");
	}

	public static void showPauseAdView() {
		Log.i(TAG, "pause ad shown");
	}

	public static void setResumed() {
	}

	public static void setPaused() {
	}

	public static void uninit() {
	}
}
