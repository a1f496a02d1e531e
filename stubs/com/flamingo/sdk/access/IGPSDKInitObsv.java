/** Stand-in for the Guopan (flamingo) SDK's init observer (not the real SDK). */
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
	void onInitFinish(GPSDKInitResult initResult);
}
