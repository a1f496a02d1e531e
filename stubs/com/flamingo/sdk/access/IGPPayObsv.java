/** Stand-in for the Guopan (flamingo) SDK's pay observer (not the real SDK). */
package com.flamingo.sdk.access;

public interface IGPPayObsv {
	void onPayFinish(GPPayResult payResult);
}
