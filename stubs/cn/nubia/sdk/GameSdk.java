/**
 * Stand-in for the nubia game SDK's entry point (not the real SDK). Answers on the main thread:
 * init 0; login 0 with the test user unless StandIn.signIn is CANCELLED (18010) or REFUSED (-1), and
 * once signed in it stays signed in (isLogined, uid, nick name, session); pay 0 only when StandIn.paid,
 * else -1 (payment failed), with the cp_order_id echoed back.
 */
package cn.nubia.sdk;

import android.app.Activity;

import cn.nubia.sdk.entry.AppInfo;

import java.util.HashMap;

import standin.StandIn;

public final class GameSdk {
	private static final int OK = 0;
	private static final int LOGIN_CANCELLED = 18010;
	private static final int LOGIN_REFUSED = -1;
	private static final int PAY_FAILED = -1;

	private static boolean logined;

	private GameSdk() {
	}

	public static void initSdk(Activity activity, AppInfo appInfo, final CallbackListener<Void> listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.callback(OK, null);
			}
		});
	}

	public static boolean isLogined() {
		return logined;
	}

	public static String getLoginUid() {
		return logined ? StandIn.USER : null;
	}

	public static String getNickName() {
		return logined ? StandIn.USER_NAME : null;
	}

	public static String getSessionId() {
		return logined ? StandIn.TOKEN : null;
	}

	public static void openLoginActivity(Activity activity, final CallbackListener<String> listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.signIn == StandIn.CANCELLED) {
					listener.callback(LOGIN_CANCELLED, "cancelled");
				} else if (StandIn.signIn == StandIn.REFUSED) {
					listener.callback(LOGIN_REFUSED, "refused");
				} else {
					logined = true;
					listener.callback(OK, StandIn.USER);
				}
			}
		});
	}

	public static void doPay(Activity activity, HashMap<String, Object> payParams, final CallbackListener<String> listener) {
		final String order = String.valueOf(payParams.get("cp_order_id"));
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.callback(StandIn.paid ? OK : PAY_FAILED, order);
			}
		});
	}
}
