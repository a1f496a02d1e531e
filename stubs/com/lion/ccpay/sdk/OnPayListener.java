package com.lion.ccpay.sdk;

/** Stand-in for the CCPay SDK's pay listener (not the real SDK): 200 paid, 201 failed, 203 cancelled. */
public interface OnPayListener {
	void onPayResult(int code, String orderID, String price);
}
