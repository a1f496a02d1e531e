package com.zhuoyou.pay.sdk;

import android.app.Activity;

import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import standin.StandIn;

/**
 * Stand-in for the Zhuoyou pay SDK's entry point (not the real SDK): init answers iniSuccess; pay
 * answers success(params, msg) only if StandIn.paid, else fail(params, msg), echoing the params
 * passed in. Answers come on the main thread.
 */
public class ZYGameManager {

	public static void init(Activity activity, final ZYInitListener listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.iniSuccess();
			}
		});
	}

	public static void pay(final PayParams params, Activity activity, final ZYRechargeListener listener) {
		final boolean paid = StandIn.paid;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.success(params, "pay success");
				} else {
					listener.fail(params, "pay failed");
				}
			}
		});
	}
}
