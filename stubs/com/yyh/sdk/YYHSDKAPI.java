package com.yyh.sdk;

import android.app.Activity;

/**
 * Stand-in for the YYH SDK's entry point (not the real SDK): the splash and single-player init that
 * YYHSdkImpl calls. Neither takes a result listener, so nothing is answered; no logout or account
 * switch ever happens.
 */
public class YYHSDKAPI {
	public static void startSplash(Activity activity, int orientation, int millis) {
	}

	public static void singleInit(Activity activity, CPInfo cpInfo, AccountCallback callback) {
	}
}
