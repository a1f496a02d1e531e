/** Stand-in for the Guopan (flamingo) SDK's exit observer (not the real SDK). */
package com.flamingo.sdk.access;

public interface IGPExitObsv {
	void onExitFinish(GPExitResult exitResult);
}
