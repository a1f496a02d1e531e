package com.lion.ccpay.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the CCPay SDK's play-time statistics (not the real SDK): records each call in CALLS. */
public class Stats {
	/** "onResume" / "onPause", in call order. */
	public static final List<String> CALLS = new ArrayList<String>();

	public static void onResume(Activity activity) {
		CALLS.add("onResume");
	}

	public static void onPause(Activity activity) {
		CALLS.add("onPause");
	}
}
