package com.mumayi.paymentmain.business;

/** Stand-in for the Mumayi SDK's user-data listener (not the real SDK). */
public interface FindUserDataListener {
	void findUserDataComplete();
}
