/**
 * Stand-in for the OPPO game center SDK's entry point (not the real SDK). Answers on the main thread:
 * single pay onSuccess (echoing the order) only when StandIn.paid, else onFailure with code -1;
 * exit is confirmed (exitGame). Keeps the app secret and the last pay info, for tests to read.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.Application;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import standin.StandIn;

public final class GameCenterSDK {
	private static final int PAY_FAILED = -1;
	private static final GameCenterSDK INSTANCE = new GameCenterSDK();
	public static String appSecret;
	public static PayInfo payInfo;

	private GameCenterSDK() {
	}

	public static void init(String appSecret, Application application) {
		GameCenterSDK.appSecret = appSecret;
	}

	public static GameCenterSDK getInstance() {
		return INSTANCE;
	}

	public void doSinglePay(Activity activity, final PayInfo payInfo, final SinglePayCallback callback) {
		GameCenterSDK.payInfo = payInfo;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.paid) {
					callback.onSuccess(payInfo.getOrder());
				} else {
					callback.onFailure(payInfo.getOrder(), PAY_FAILED);
				}
			}
		});
	}

	public void onExit(Activity activity, final GameExitCallback callback) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.exitGame();
			}
		});
	}

	public void onResume(Activity activity) {
	}

	public void onPause() {
	}
}
