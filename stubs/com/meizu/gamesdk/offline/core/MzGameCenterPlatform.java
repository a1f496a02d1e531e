/**
 * Stand-in for the Meizu offline game SDK's entry point (not the real SDK). Single pay answers on the
 * main thread: code 0 only when StandIn.paid, else 5 (payment failed), with the order bundle echoed back.
 * Keeps the game id and key, the last order and its listener, for tests to read.
 */
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

import standin.StandIn;

public final class MzGameCenterPlatform {
	private static final int PAY_OK = 0;
	private static final int PAY_FAILED = 5;
	public static String gameId;
	public static String gameKey;
	public static Bundle payInfo;
	public static MzPayListener listener;

	private MzGameCenterPlatform() {
	}

	public static void init(Application application, String gameId, String gameKey) {
		MzGameCenterPlatform.gameId = gameId;
		MzGameCenterPlatform.gameKey = gameKey;
	}

	public static void singlePay(Activity activity, Bundle payInfo, final MzPayListener listener) {
		MzGameCenterPlatform.payInfo = payInfo;
		MzGameCenterPlatform.listener = listener;
		final Bundle order = new Bundle(payInfo);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.paid) {
					listener.onPayResult(PAY_OK, order, "paid");
				} else {
					listener.onPayResult(PAY_FAILED, order, "unpaid");
				}
			}
		});
	}
}
