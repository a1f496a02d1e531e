package com.lion.ccpay.sdk;

/** Stand-in for the CCPay SDK's logout action (not the real SDK). */
public interface OnLoginOutAction {
	void onLoginOut();
}
