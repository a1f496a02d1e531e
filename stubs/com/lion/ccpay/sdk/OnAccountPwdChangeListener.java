package com.lion.ccpay.sdk;

/** Stand-in for the CCPay SDK's password-change listener (not the real SDK). */
public interface OnAccountPwdChangeListener {
	void onAccountPwdChange();
}
