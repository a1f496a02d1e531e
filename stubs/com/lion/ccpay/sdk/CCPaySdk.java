package com.lion.ccpay.sdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the CCPay (Chongchong) SDK's entry point (not the real SDK): login signs in
 * StandIn.USER unless StandIn.signIn says refused (onLoginFail) or cancelled (onLoginCancel);
 * pay answers 200 only if StandIn.paid, else 201; logout and going offline end the login and call
 * the logout action. Every answer comes on the main thread.
 */
public class CCPaySdk {
	private static final CCPaySdk INSTANCE = new CCPaySdk();

	private boolean logined;
	private OnAccountPwdChangeListener pwdChangeListener;
	private OnLoginOutAction loginOutAction;

	public static CCPaySdk getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity) {
		// Nothing to set up.
	}

	public boolean isLogined() {
		return logined;
	}

	public void login(boolean showWelcome, final OnLoginCallBack callBack) {
		final int signIn = StandIn.signIn;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (signIn == StandIn.REFUSED) {
					callBack.onLoginFail();
				} else if (signIn == StandIn.CANCELLED) {
					callBack.onLoginCancel();
				} else {
					logined = true;
					callBack.onLoginSuccess(StandIn.USER, StandIn.TOKEN, "");
				}
			}
		});
	}

	public void pay(String payCode, final String orderId, final String price, final OnPayListener listener) {
		final int code = StandIn.paid ? 200 : 201;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onPayResult(code, orderId, price);
			}
		});
	}

	public void setOnAccountPwdChangeListener(OnAccountPwdChangeListener listener) {
		pwdChangeListener = listener;
	}

	public void setOnLoginOutAction(OnLoginOutAction action) {
		loginOutAction = action;
	}

	/** Logs the user out as the app leaves. */
	public void onLogOutApp() {
		logOut();
	}

	/** Takes the account offline (logged out). */
	public void onOffline() {
		logOut();
	}

	private void logOut() {
		logined = false;
		final OnLoginOutAction action = loginOutAction;
		if (action != null) {
			StandIn.post(new Runnable() {
				@Override
				public void run() {
					action.onLoginOut();
				}
			});
		}
	}
}
