package com.downjoy;

import android.app.Application;

/** Stand-in for the Downjoy (dangle) SDK's entry point (not the real SDK): init takes no listener, so nothing is answered. */
public class Downjoy {
	public static void init(Application application, String appId, String appKey, String merchantId) {
	}
}
