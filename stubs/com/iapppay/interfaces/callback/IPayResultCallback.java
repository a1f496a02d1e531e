package com.iapppay.interfaces.callback;

/** Stand-in for the iapppay SDK's pay result listener (not the real SDK): resultCode 0 is paid, with the signed result in signvalue. */
public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
