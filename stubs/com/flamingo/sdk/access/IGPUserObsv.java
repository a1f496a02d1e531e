/** Stand-in for the Guopan (flamingo) SDK's login observer (not the real SDK). */
package com.flamingo.sdk.access;

public interface IGPUserObsv {
	void onFinish(GPUserResult result);
}
