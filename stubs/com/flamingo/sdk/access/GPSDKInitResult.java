/** Stand-in for the Guopan (flamingo) SDK's init result (not the real SDK): mInitErrCode 0 is success. */
package com.flamingo.sdk.access;

public class GPSDKInitResult {
	public int mInitErrCode;

	GPSDKInitResult(int mInitErrCode) {
		this.mInitErrCode = mInitErrCode;
	}
}
