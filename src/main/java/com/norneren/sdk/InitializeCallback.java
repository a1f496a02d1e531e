/*
 * Passed to Sdk.onActivityCreate to report success, or a failure code and message.
 */
package com.norneren.sdk;

public interface InitializeCallback {
	public void onSuccess() ;
	public void onFail(int code, String message) ;
}
