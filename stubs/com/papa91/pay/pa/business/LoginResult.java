package com.papa91.pay.pa.business;

/**
 * Stand-in for the PaPa SDK's login result (not the real SDK): code 1001 signed in, 1002 failed,
 * 1003 cancelled.
 */
public class LoginResult {
	private final int code;
	private final String message;
	private final int openUid;

	LoginResult(int code, String message, int openUid) {
		this.code = code;
		this.message = message;
		this.openUid = openUid;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public int getOpenUid() {
		return openUid;
	}
}
