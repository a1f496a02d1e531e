/** Stand-in for the Guopan (flamingo) SDK's login result (not the real SDK): mErrCode 0 signed in, 1 failed. */
package com.flamingo.sdk.access;

public class GPUserResult {
	public int mErrCode;

	GPUserResult(int mErrCode) {
		this.mErrCode = mErrCode;
	}
}
