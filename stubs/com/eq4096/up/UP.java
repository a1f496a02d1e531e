package com.eq4096.up;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the eq4096 (Haoxin) SDK's entry point (not the real SDK). Answers go, on the main
 * thread, to the handler given to {@link #registerHandler} as messages with what 0 and a JSON string
 * in obj:
 * <ul>
 * <li>pay: {"method":"pay_result","data":{"ret":R,"fee_id":<fee id passed>}}, R 0 only if
 * StandIn.paid, else 1;</li>
 * <li>req login: {"method":"login","ret":R}, R 0 unless StandIn.signIn is not SIGNED_IN (then 1);</li>
 * <li>req exit_game: {"method":"exit_game","ret":0} (exit confirmed).</li>
 * </ul>
 * Without a registered handler nothing is answered.
 */
public class UP {
	private static Handler handler;

	public static void onCreate(Activity activity, Bundle bundle) {
	}

	public static void registerHandler(Handler h) {
		handler = h;
	}

	public static void pay(String feeId, int money, String payEndAction, String name, String description) {
		try {
			JSONObject data = new JSONObject();
			data.put("ret", StandIn.paid ? 0 : 1);
			data.put("fee_id", feeId);
			answer(new JSONObject().put("method", "pay_result").put("data", data));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void req(String request) {
		try {
			String method = new JSONObject(request).optString("method");
			if ("login".equals(method)) {
				answer(new JSONObject().put("method", "login")
						.put("ret", StandIn.signIn == StandIn.SIGNED_IN ? 0 : 1));
			} else if ("exit_game".equals(method)) {
				answer(new JSONObject().put("method", "exit_game").put("ret", 0));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException("request is not JSON: " + request, e);
		}
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onDestroy() {
	}

	public static void onNewIntent(Intent intent) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static void answer(JSONObject result) {
		final Handler h = handler;
		if (h == null) {
			return;
		}
		final String json = result.toString();
		StandIn.post(new Runnable() {
			public void run() {
				h.dispatchMessage(h.obtainMessage(0, json));
			}
		});
	}
}
