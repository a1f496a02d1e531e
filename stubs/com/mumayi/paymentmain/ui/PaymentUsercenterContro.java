package com.mumayi.paymentmain.ui;

import android.app.Activity;
import android.content.Intent;

import com.mumayi.paymentmain.business.onTradeListener;

import standin.StandIn;

/**
 * Stand-in for the Mumayi SDK's user centre (not the real SDK): pay answers the trade listener with
 * code 1 only if StandIn.paid, else 0, echoing the order in the intent's extras ("productName",
 * "productPrice", "productDesc"), on the main thread.
 */
public class PaymentUsercenterContro {
	private final PaymentCenterInstance center;
	private int trades;

	PaymentUsercenterContro(PaymentCenterInstance center) {
		this.center = center;
	}

	public void pay(Activity activity, String productName, String productPrice, String productDesc) {
		final String tradeId = "mmy-trade-" + (++trades);
		final int tradeCode = StandIn.paid ? 1 : 0;
		final Intent intent = new Intent();
		intent.putExtra("productName", productName);
		intent.putExtra("productPrice", productPrice);
		intent.putExtra("productDesc", productDesc);
		final onTradeListener listener = center.tradeListener;
		if (listener == null) {
			return;
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onTradeFinish(tradeId, tradeCode, intent);
			}
		});
	}

	public void checkUserState(Activity activity) {
		// Nothing to check: the stand-in user stays signed in.
	}
}
