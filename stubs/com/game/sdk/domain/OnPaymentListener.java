package com.game.sdk.domain;

/** Stand-in for the Funkiigame (YT) SDK's payment listener (not the real SDK). */
public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo callbackInfo);

	void paymentError(PaymentErrorMsg errorMsg);
}
