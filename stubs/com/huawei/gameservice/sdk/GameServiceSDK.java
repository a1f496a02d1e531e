/**
 * Stand-in for the Huawei game service SDK's entry point (not the real SDK). Answers on the main thread:
 * init and update check rtnCode 0; login rtnCode 0 (test user) unless StandIn.signIn is REFUSED or
 * CANCELLED; pay a PayResult whose map has returnCode "0" / errMsg "success" only when StandIn.paid,
 * else returnCode "30002" (the failure code the channel code handles), echoing requestId and amount.
 * Keeps how many update checks it got, the last pay info and the last handler, for tests to read.
 */
package com.huawei.gameservice.sdk;

import android.app.Activity;

import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gameservice.sdk.model.Result;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public final class GameServiceSDK {
	private static final int OK = 0;
	private static final int LOGIN_REFUSED = 1;
	private static final int LOGIN_CANCELLED = 2;
	private static final String PAY_FAILED = "30002";
	public static int updateChecks;
	public static Map<String, Object> payInfo;
	public static GameEventHandler handler;

	private GameServiceSDK() {
	}

	public static void init(Activity activity, String appId, String cpId, String provider, GameEventHandler handler) {
		answer(handler, new Result(OK));
	}

	public static void checkUpdate(Activity activity, GameEventHandler handler) {
		updateChecks++;
		answer(handler, new Result(OK));
	}

	public static void login(Activity activity, GameEventHandler handler, int authType) {
		int code = StandIn.signIn == StandIn.REFUSED ? LOGIN_REFUSED
				: StandIn.signIn == StandIn.CANCELLED ? LOGIN_CANCELLED : OK;
		answer(handler, new Result(code));
	}

	public static void startPay(Activity activity, Map<String, Object> payInfo, GameEventHandler handler) {
		GameServiceSDK.payInfo = payInfo;
		Map<String, String> map = new HashMap<String, String>();
		if (StandIn.paid) {
			map.put("returnCode", "0");
			map.put("errMsg", "success");
		} else {
			map.put("returnCode", PAY_FAILED);
			map.put("errMsg", "unpaid");
		}
		map.put("requestId", String.valueOf(payInfo.get("requestId")));
		map.put("amount", String.valueOf(payInfo.get("amount")));
		answer(handler, new PayResult(StandIn.paid ? OK : Integer.parseInt(PAY_FAILED), map));
	}

	public static void showFloatWindow(Activity activity) {
	}

	public static void hideFloatWindow(Activity activity) {
	}

	public static void destroy(Activity activity) {
	}

	private static void answer(final GameEventHandler handler, final Result result) {
		GameServiceSDK.handler = handler;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				handler.onResult(result);
			}
		});
	}
}
