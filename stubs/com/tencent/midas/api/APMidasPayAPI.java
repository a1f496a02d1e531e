package com.tencent.midas.api;

import android.app.Activity;

import com.tencent.midas.api.request.APMidasGameRequest;

import standin.StandIn;

/**
 * Stand-in for Tencent Midas pay (not the real SDK): launchPay answers MidasPayCallBack with
 * resultCode 0 only if {@link StandIn#paid}, else -1 (failure). init, setEnv and setLogEnable keep
 * what they are given; launchPay keeps its request and callback. Tests read the two requests, and
 * answer the kept callback themselves for what the stand-in does not send (a cancel).
 */
public class APMidasPayAPI {
	public static APMidasGameRequest initRequest;
	public static APMidasGameRequest payRequest;
	public static IAPMidasPayCallBack payCallBack;
	private static String env;
	private static boolean logEnable;

	public static void init(Activity activity, APMidasGameRequest request) {
		initRequest = request;
	}

	public static void setEnv(String environment) {
		env = environment;
	}

	public static void setLogEnable(boolean enable) {
		logEnable = enable;
	}

	public static void launchPay(Activity activity, APMidasGameRequest request, final IAPMidasPayCallBack callback) {
		payRequest = request;
		payCallBack = callback;
		final APMidasResponse resp = new APMidasResponse();
		if (StandIn.paid) {
			resp.resultCode = 0;
			resp.resultMsg = "paid " + request.saveValue;
		} else {
			resp.resultCode = -1;
			resp.resultMsg = "not paid " + request.saveValue;
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.MidasPayCallBack(resp);
			}
		});
	}
}
