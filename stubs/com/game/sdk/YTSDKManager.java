package com.game.sdk;

import android.app.Activity;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import standin.StandIn;

/**
 * Stand-in for the Funkiigame (YT) SDK's entry point (not the real SDK): showPay answers
 * paymentSuccess only if StandIn.paid, else paymentError with code -1; both echo the money passed in.
 * Answers come on the main thread.
 */
public class YTSDKManager {
	private static YTSDKManager instance;

	private int isPortrait;
	private boolean floatViewShown;

	private YTSDKManager() {
	}

	public static synchronized YTSDKManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new YTSDKManager();
		}
		return instance;
	}

	/** 1 for portrait. */
	public void setIsPortrait(int isPortrait) {
		this.isPortrait = isPortrait;
	}

	public void showPay(Activity activity, String roleid, final String money, String serverid,
			String productname, String productdesc, String attach, final OnPaymentListener listener) {
		final boolean paid = StandIn.paid;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					PaymentCallbackInfo info = new PaymentCallbackInfo();
					info.money = money;
					info.msg = "pay success";
					listener.paymentSuccess(info);
				} else {
					PaymentErrorMsg error = new PaymentErrorMsg();
					error.code = -1;
					error.msg = "pay failed";
					error.money = money;
					listener.paymentError(error);
				}
			}
		});
	}

	public void showFloatView() {
		floatViewShown = true;
	}

	public void removeFloatView() {
		floatViewShown = false;
	}

	public void recycle() {
		floatViewShown = false;
	}
}
