package com.papa91.pay.pa.dto;

/** Stand-in for the PaPa SDK's logout result (not the real SDK): code 1001 means logged out. */
public class LogoutResult {
	private final int code;

	public LogoutResult(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
