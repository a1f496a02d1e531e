package com.lion.ccpay.sdk;

import android.app.Application;

/** Stand-in for the CCPay SDK's application hook (not the real SDK): keeps the application. */
public class CCPaySdkApplicationUtils {
	private static CCPaySdkApplicationUtils instance;

	private final Application application;

	private CCPaySdkApplicationUtils(Application application) {
		this.application = application;
	}

	public static synchronized CCPaySdkApplicationUtils getInstance(Application application) {
		if (instance == null) {
			instance = new CCPaySdkApplicationUtils(application);
		}
		return instance;
	}
}
