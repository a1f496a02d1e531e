package com.mumayi.paymentmain.ui.usercenter;

/** Stand-in for the Mumayi SDK's floating user-centre button (not the real SDK). */
public interface PaymentFloatInteface {
	void show();
}
