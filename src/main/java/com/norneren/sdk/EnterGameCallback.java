/*
 * Receives the result of Sdk.enterGame as a user id, a cancel, or a failure code and message; the
 * int constants name result codes.
 */
package com.norneren.sdk;

public interface EnterGameCallback {
	public final static int LoginDelay = 10000; // 自动登陆延迟时间
	public final static int Success = 0;
	public final static int Fail = 1;
	public final static int Cancel = 2;
	public final static int Logout = 3;

	public void onSuccess(String userId) ;
	public void onCancel() ;
	public void onFail(int code, String message) ;
	
}
