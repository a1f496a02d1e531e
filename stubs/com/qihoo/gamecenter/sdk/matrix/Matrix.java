package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the 360 SDK's dispatcher (not the real SDK). It answers the intent's "function_code":
 * 257 sign-in: {"error_code":0,"data":{"mode":"online","access_token":TOKEN}} unless
 * {@link StandIn#signIn} is REFUSED (error_code 1) or CANCELLED (error_code -1), which carry no data;
 * 1025 pay: {"error_code":0} only if {@link StandIn#paid}, else {"error_code":1};
 * 2050 exit: {"which":1}, exit confirmed (0 would mean "stay").
 * Keeps the last intent it was handed in {@link #lastIntent}, for tests to read.
 */
public class Matrix {
	private static final int LOGIN = 257;
	private static final int PAY = 1025;
	private static final int QUIT = 2050;

	private static boolean initialised;
	public static Intent lastIntent;

	public static void init(Activity activity) {
		initialised = true;
	}

	public static void destroy(Activity activity) {
		initialised = false;
	}

	public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
		answer(intent, callback);
	}

	public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
		answer(intent, callback);
	}

	private static void answer(Intent intent, final IDispatcherCallback callback) {
		if (!initialised) {
			throw new IllegalStateException("Matrix.init was not called");
		}
		lastIntent = intent;
		final JSONObject res = new JSONObject();
		try {
			switch (intent.getIntExtra("function_code", 0)) {
			case LOGIN:
				if (StandIn.signIn == StandIn.REFUSED) {
					res.put("error_code", 1);
				} else if (StandIn.signIn == StandIn.CANCELLED) {
					res.put("error_code", -1);
				} else {
					JSONObject data = new JSONObject();
					data.put("mode", "online");
					data.put("access_token", StandIn.TOKEN);
					res.put("error_code", 0);
					res.put("data", data);
				}
				break;
			case PAY:
				res.put("error_code", StandIn.paid ? 0 : 1);
				break;
			case QUIT:
				res.put("which", 1);
				break;
			default:
				throw new IllegalArgumentException("unknown function_code");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onFinished(res.toString());
			}
		});
	}
}
