package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi SDK's signed-in account (not the real SDK): the user id. */
public class MiAccountInfo {
	private final String uid;

	public MiAccountInfo(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
