package com.lion.ccpay.sdk;

/** Stand-in for the CCPay SDK's login callback (not the real SDK). */
public interface OnLoginCallBack {
	void onLoginSuccess(String username, String sessionid, String custom);

	void onLoginFail();

	void onLoginCancel();
}
