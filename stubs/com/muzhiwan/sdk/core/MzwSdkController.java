package com.muzhiwan.sdk.core;

import android.app.Activity;

import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import standin.StandIn;

/**
 * Stand-in for the Muzhiwan SDK's entry point (not the real SDK): init answers 1; doLogin answers 1
 * with StandIn.USER unless StandIn.signIn is refused or cancelled (0); doPay answers 1 only if
 * StandIn.paid, else 0, echoing the order. Answers come on the main thread.
 */
public class MzwSdkController {
	private static final MzwSdkController INSTANCE = new MzwSdkController();

	private int orientation;

	public static MzwSdkController getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, int orientation, final MzwInitCallback callback) {
		this.orientation = orientation;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(1, "init success");
			}
		});
	}

	public void doLogin(final MzwLoignCallback callback) {
		final boolean signedIn = StandIn.signIn == StandIn.SIGNED_IN;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (signedIn) {
					callback.onResult(1, StandIn.USER);
				} else {
					callback.onResult(0, "login failed");
				}
			}
		});
	}

	public void doPay(final MzwOrder order, final MzwPayCallback callback) {
		final int code = StandIn.paid ? 1 : 0;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(code, order);
			}
		});
	}

	public void destory() {
		// Nothing to release.
	}
}
