/**
 * Stand-in for the Pengyouwan SDK's platform (not the real SDK). Answers the listener handed to initSDK,
 * on the main thread, with event codes: login 1 (test user becomes the current user) unless
 * StandIn.signIn is REFUSED or CANCELLED, which both answer 4 (login failed, the only failure the
 * channel code reads); charge center 2 only when StandIn.paid, else 5 (pay failed); exit 7.
 */
package com.pengyouwan.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;

import standin.StandIn;

public final class PYWPlatform {
	private static final int LOGIN_OK = 1;
	private static final int PAY_OK = 2;
	private static final int LOGIN_FAILED = 4;
	private static final int PAY_FAILED = 5;
	private static final int EXIT = 7;

	private static OnSDKEventListener listener;
	private static Object currentUser;

	private PYWPlatform() {
	}

	public static void initSDK(Application app, SDKConfig config, OnSDKEventListener eventListener) {
		listener = eventListener;
	}

	/** The signed-in user (here its id), or null before sign-in. */
	public static Object getCurrentUser() {
		return currentUser;
	}

	public static void openLogin(Activity activity) {
		if (StandIn.signIn == StandIn.SIGNED_IN) {
			currentUser = StandIn.USER;
			event(LOGIN_OK, new Bundle());
		} else {
			event(LOGIN_FAILED, new Bundle());
		}
	}

	public static void openChargeCenter(Activity activity, Map<String, Object> params, boolean landscape) {
		Bundle order = new Bundle();
		order.putString("order_id", String.valueOf(params.get("order_id")));
		order.putString("pay_money", String.valueOf(params.get("pay_money")));
		event(StandIn.paid ? PAY_OK : PAY_FAILED, order);
	}

	public static void exit(Activity activity) {
		event(EXIT, new Bundle());
	}

	private static void event(final int code, final Bundle bundle) {
		final OnSDKEventListener target = listener;
		if (target == null) {
			return;
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				target.onEvent(code, bundle);
			}
		});
	}
}
