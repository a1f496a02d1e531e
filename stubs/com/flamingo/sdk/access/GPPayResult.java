/** Stand-in for the Guopan (flamingo) SDK's pay result (not the real SDK): mErrCode 0 paid, anything else not. */
package com.flamingo.sdk.access;

public class GPPayResult {
	public int mErrCode;

	GPPayResult(int mErrCode) {
		this.mErrCode = mErrCode;
	}
}
