package com.papa91.pay.pa.business;

import android.app.Activity;

import com.papa91.pay.callback.PPLoginCallBack;
import com.papa91.pay.callback.PPayCallback;
import com.papa91.pay.callback.PpaLogoutCallback;
import com.papa91.pay.pa.dto.LogoutResult;

import standin.StandIn;

/**
 * Stand-in for the PaPa SDK's entry point (not the real SDK): login answers 1001 with the open uid
 * of StandIn.USER (OPEN_UID) unless StandIn.signIn is refused (1002) or cancelled (1003); pay
 * answers 5000 only if StandIn.paid, else 5001; loginOut answers 1001. Answers come on the main
 * thread.
 */
public class PPayCenter {
	/** The stand-in user's numeric open uid, derived from StandIn.USER. */
	static final int OPEN_UID = StandIn.USER.hashCode() & 0x7fffffff;

	public static void init(Activity activity) {
		// Nothing to set up.
	}

	public static void login(Activity activity, final PPLoginCallBack callBack) {
		final LoginResult result;
		if (StandIn.signIn == StandIn.REFUSED) {
			result = new LoginResult(1002, "login refused", 0);
		} else if (StandIn.signIn == StandIn.CANCELLED) {
			result = new LoginResult(1003, "login cancelled", 0);
		} else {
			result = new LoginResult(1001, "login success", OPEN_UID);
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoginFinish(result);
			}
		});
	}

	public static void createRole(String roleId, int district, int server) {
		// Nothing to report.
	}

	public static void enterGame(String roleId, int district, int server) {
		// Nothing to report.
	}

	public static void pay(PaayArg arg, final PPayCallback callback) {
		final int status = StandIn.paid ? 5000 : 5001;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onPayFinished(status);
			}
		});
	}

	public static void loginOut(Activity activity, int openUid, final PpaLogoutCallback callback) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onLoginOut(new LogoutResult(1001));
			}
		});
	}

	public static void destroy() {
		// Nothing to release.
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
