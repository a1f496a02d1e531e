/**
 * Stand-in for the Guopan (flamingo) SDK's API factory (not the real SDK). The shared API answers on the
 * main thread: init mInitErrCode 0; login mErrCode 0 (test user, then a login token) unless StandIn.signIn
 * is REFUSED or CANCELLED, which both answer 1 (the only failure the channel code reads); buy mErrCode 0
 * only when StandIn.paid, else 1000 (other error); exit mResultCode 1 (exit the game).
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.Application;

import standin.StandIn;

public final class GPApiFactory {
	private static final GPApi API = new GPApi();

	private GPApiFactory() {
	}

	public static GPApi getGPApi() {
		return API;
	}

	/** The API object getGPApi() hands out. */
	public static final class GPApi {
		private static final int OK = 0;
		private static final int LOGIN_FAILED = 1;
		private static final int PAY_FAILED = 1000;
		private static final int EXIT = 1;

		private String loginToken;

		private GPApi() {
		}

		public void initSdk(Activity activity, String appId, String appKey, final IGPSDKInitObsv obsv) {
			StandIn.post(new Runnable() {
				@Override
				public void run() {
					obsv.onInitFinish(new GPSDKInitResult(OK));
				}
			});
		}

		public String getLoginToken() {
			return loginToken;
		}

		public void login(Application application, final IGPUserObsv obsv) {
			StandIn.post(new Runnable() {
				@Override
				public void run() {
					if (StandIn.signIn == StandIn.SIGNED_IN) {
						loginToken = StandIn.TOKEN;
						obsv.onFinish(new GPUserResult(OK));
					} else {
						obsv.onFinish(new GPUserResult(LOGIN_FAILED));
					}
				}
			});
		}

		public void buy(GPSDKGamePayment payment, final IGPPayObsv obsv) {
			StandIn.post(new Runnable() {
				@Override
				public void run() {
					obsv.onPayFinish(new GPPayResult(StandIn.paid ? OK : PAY_FAILED));
				}
			});
		}

		public void exit(final IGPExitObsv obsv) {
			StandIn.post(new Runnable() {
				@Override
				public void run() {
					obsv.onExitFinish(new GPExitResult(EXIT));
				}
			});
		}
	}
}
