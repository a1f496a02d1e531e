/**
 * Stand-in for China Unicom's pay entry point (not the real SDK): pay answers 2 (failure) unless
 * StandIn.paid (then 1, success), echoing the pay code with a fresh order sequence; resume and pause
 * are recorded in {@link #calls}.
 */
package com.unicom.dcLoader;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class Utils {
	/** Pay result codes, as the channel code reads them. */
	static final int SUCCESS = 1;
	static final int FAILURE = 2;

	/** What reached the carrier: "onResume", "onPause", in order. */
	public static final List<String> calls = new ArrayList<String>();

	private static final Utils INSTANCE = new Utils();
	private int orderSequence = 0;

	public interface UnipayPayResultListener {
		void PayResult(String pay_code, int ret, int ordersequence, String msg);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void onResume(Activity activity) {
		calls.add("onResume");
	}

	public void onPause(Activity activity) {
		calls.add("onPause");
	}

	public void pay(Activity activity, final String payCode, final UnipayPayResultListener listener) {
		final boolean paid = StandIn.paid;
		final int sequence = ++orderSequence;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.PayResult(payCode, paid ? SUCCESS : FAILURE, sequence,
						paid ? "paid" : "unpaid");
			}
		});
	}
}
