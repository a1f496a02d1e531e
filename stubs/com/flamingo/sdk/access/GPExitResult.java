/** Stand-in for the Guopan (flamingo) SDK's exit result (not the real SDK): mResultCode 1 means exit the game. */
package com.flamingo.sdk.access;

public class GPExitResult {
	public int mResultCode;

	GPExitResult(int mResultCode) {
		this.mResultCode = mResultCode;
	}
}
