package com.le.legamesdk;

import android.app.Activity;

import com.letv.lepaysdk.smart.LePayInfo;

import java.util.HashMap;

import standin.StandIn;

/**
 * Stand-in for the LeTV (Le) game SDK's entry point (not the real SDK): init answers
 * onSdkInitResult("SUCCESS"); login answers a map with "letv_uid" StandIn.USER and "access_token"
 * StandIn.TOKEN, or a null map when StandIn.signIn is refused or cancelled; pay answers "SUCCESS"
 * only if StandIn.paid, else "FAILED", with the order (number, price) echoed; exit is confirmed.
 * Answers come on the main thread.
 */
public class LeGameSDK {
	private static LeGameSDK instance;

	private LeGameSDK() {
	}

	public interface InitCallback {
		void onSdkInitResult(String state, String message);

		void onExitApplication();
	}

	public interface LoginCallback {
		void onLoginResult(HashMap<String, Object> resultMap);

		void onLoginQuit();
	}

	public interface PayCallback {
		void onPayResult(String state, String payInfo);
	}

	public interface ExitCallback {
		void onSdkExitConfirmed();

		void onSdkExitCanceled();
	}

	public static synchronized LeGameSDK init(Activity activity, final InitCallback callback) {
		if (instance == null) {
			instance = new LeGameSDK();
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onSdkInitResult("SUCCESS", "init success");
			}
		});
		return instance;
	}

	public void login(Activity activity, final LoginCallback callback, boolean silent) {
		final HashMap<String, Object> result;
		if (StandIn.signIn == StandIn.SIGNED_IN) {
			result = new HashMap<String, Object>();
			result.put("letv_uid", StandIn.USER);
			result.put("access_token", StandIn.TOKEN);
		} else {
			result = null;
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onLoginResult(result);
			}
		});
	}

	public void pay(Activity activity, LePayInfo payInfo, final PayCallback callback) {
		final String state = StandIn.paid ? "SUCCESS" : "FAILED";
		final String echo = "cooperator_order_no=" + payInfo.getCooperator_order_no() + "&price=" + payInfo.getPrice();
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult(state, echo);
			}
		});
	}

	public void exit(Activity activity, final ExitCallback callback) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onSdkExitConfirmed();
			}
		});
	}

	public void resume(Activity activity) {
	}

	public void pause(Activity activity) {
	}
}
