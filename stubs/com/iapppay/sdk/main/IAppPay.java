package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

import standin.StandIn;

/**
 * Stand-in for the iapppay SDK's entry point (not the real SDK). startPay answers, on the main
 * thread, unpaid (code 2, no signed data) unless StandIn.paid; when paid it answers code 0 with
 * {@link #paidSignValue}, since the stand-in holds no platform private key and cannot sign a result
 * itself. The channel code then checks that value with IAppPayOrderUtils.checkPayResult.
 */
public class IAppPay {
	/**
	 * The signed pay result handed back when paid, set by a test (null by default): the form
	 * IAppPayOrderUtils.checkPayResult reads.
	 */
	public static String paidSignValue = null;

	public static void init(Activity activity, int orientation, String appId) {
	}

	public static void startPay(Activity activity, String transdata, final IPayResultCallback callback) {
		final boolean paid = StandIn.paid;
		final String signvalue = paidSignValue;
		StandIn.post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onPayResult(0, signvalue, "paid");
				} else {
					callback.onPayResult(2, null, "unpaid");
				}
			}
		});
	}
}
