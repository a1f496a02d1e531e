/** Stand-in for the vivo union SDK's entry point (not the real SDK): init takes the app id; exit is confirmed (onExitConfirm, on the main thread). Keeps the app id, for tests to read. */
package com.vivo.unionsdk.open;

import android.app.Activity;

import standin.StandIn;

public final class VivoUnionSDK {
	private VivoUnionSDK() {
	}

	public static String appId;

	public static void initSdk(Activity activity, String appId, boolean debug) {
		VivoUnionSDK.appId = appId;
	}

	public static void exit(Activity activity, final VivoExitCallback callback) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onExitConfirm();
			}
		});
	}
}
